/*
 * Sits between a ListView and ListRefreshUtil. Every scroll event first goes to the util's own
 * scroll listener, if one is set. An idle state at the end of the list then starts loading more.
 */
package unnamed;

import android.widget.AbsListView;

import co.welvonix.utils.ListRefreshUtil;
import co.welvonix.view.RefreshViewFooter;

public class ListScrollListener implements AbsListView.OnScrollListener {

    final ListRefreshUtil util;

    public ListScrollListener(ListRefreshUtil util) {
        super();
        this.util = util;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The extra listener is optional. With none set, onScroll does nothing.
        if(ListRefreshUtil.getScrollListenerOf(this.util) != null) {
            ListRefreshUtil.getScrollListenerOf(this.util).onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Forwarding happens before the load check, so the outer listener sees every state change,
        // including ones that start a load.
        if(ListRefreshUtil.getScrollListenerOf(this.util) != null) {
            ListRefreshUtil.getScrollListenerOf(this.util).onScrollStateChanged(view, scrollState);
        }

        switch(scrollState) {
            // State 0 is SCROLL_STATE_IDLE. Loading needs pull-up enabled, an adapter, the last
            // row visible and a footer status other than 2 or 3. The last row is position count-1,
            // for example row 9 of 10.
            case 0: {
                if((this.util.getIsPullUpEnable()) && (ListRefreshUtil.getAdapterOf(this.util) != null) && (ListRefreshUtil.getListViewOf(this.util).getLastVisiblePosition() == ListRefreshUtil.getListViewOf(this.util).getCount() - 1) && (ListRefreshUtil.getAdapterOf(this.util).getFooterViewStatus() != 2) && (ListRefreshUtil.getAdapterOf(this.util).getFooterViewStatus() != 3)) {
                    // The footer switches to LOADING before refreshBottomOf is requested.
                    ListRefreshUtil.getAdapterOf(this.util).setFooterViewStatus(RefreshViewFooter.LOADING);
                    ListRefreshUtil.refreshBottomOf(this.util);
                }
                break;
            }
        }
    }
}
