/*
 * Connects a pull-to-refresh GridView to GridRefreshUtil. Pulling down runs refreshTopOf. Pulling
 * up does nothing; loading more is started by GridScrollListener when scrolling stops at the last
 * item.
 */
package unnamed;

import android.widget.GridView;

import co.welvonix.utils.GridRefreshUtil;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class GridPullRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {

    final GridRefreshUtil util;

    public GridPullRefreshListener(GridRefreshUtil util) {
        super();
        this.util = util;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        GridRefreshUtil.refreshTopOf(this.util);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
    }
}
