/*
 * Starts loading more grid items when a scroll comes to rest at the end of the grid. onScroll
 * events are ignored.
 */
package unnamed;

import android.widget.AbsListView;

import co.welvonix.utils.GridRefreshUtil;
import co.welvonix.view.RefreshViewFooter;

public class GridScrollListener implements AbsListView.OnScrollListener {

    final GridRefreshUtil util;

    public GridScrollListener(GridRefreshUtil util) {
        super();
        this.util = util;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch(scrollState) {
            // State 0 is SCROLL_STATE_IDLE. Loading needs pull-up enabled, an adapter, the last
            // item visible and a footer status other than 2 or 3. For example, with 20 items it
            // fires only when position 19 is the last visible one.
            case 0: {
                if((this.util.getIsPullUpEnable()) && (GridRefreshUtil.getAdapterOf(this.util) != null) && (GridRefreshUtil.getGridViewOf(this.util).getLastVisiblePosition() == GridRefreshUtil.getGridViewOf(this.util).getCount() - 1) && (GridRefreshUtil.getAdapterOf(this.util).getFooterViewStatus() != 2) && (GridRefreshUtil.getAdapterOf(this.util).getFooterViewStatus() != 3)) {
                    // The footer switches to LOADING before refreshBottomOf is requested.
                    GridRefreshUtil.getAdapterOf(this.util).setFooterViewStatus(RefreshViewFooter.LOADING);
                    GridRefreshUtil.refreshBottomOf(this.util);
                }
                break;
            }
        }
    }
}
