/*
 * Connects a pull-to-refresh ListView to ListRefreshUtil. Pulling down runs refreshTopOf. Pulling
 * up does nothing; loading more is started by ListScrollListener when scrolling stops at the last
 * row.
 */
package unnamed;

import android.widget.ListView;

import co.welvonix.utils.ListRefreshUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class ListPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    final ListRefreshUtil util;

    public ListPullRefreshListener(ListRefreshUtil util) {
        super();
        this.util = util;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        ListRefreshUtil.refreshTopOf(this.util);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
    }
}
