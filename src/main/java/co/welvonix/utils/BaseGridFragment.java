/*
 * Gives a grid fragment pull-to-refresh by handing the grid view and adapter to a GridRefreshUtil
 * created in initPullRefreshListView. The other methods forward to that helper once it exists.
 * Subclasses implement onPullToRefresh and report back through onRefreshComplete.
 */
package co.welvonix.utils;

import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import unnamed.GridFragmentRefreshListener;

public abstract class BaseGridFragment extends BaseFragment {

    private GridRefreshUtil gridRefreshUtil;

    /**
     * Must run before getGridview; calling it again replaces the helper with a new one.
     */
    public void initPullRefreshListView(final PullToRefreshGridView pullToRefreshListView, final BaseGridAdapter baseListAdapter) {
        gridRefreshUtil = new GridRefreshUtil();
        gridRefreshUtil.initRefreshUtil(pullToRefreshListView, baseListAdapter, new GridFragmentRefreshListener(this));
    }

    public void scrollTopAndRefresh() {
        if (gridRefreshUtil != null) {
            gridRefreshUtil.scrollTopAndRefresh();
        }
    }

    public void onRefreshComplete(boolean isloadMore) {
        if (gridRefreshUtil != null) {
            gridRefreshUtil.onRefreshComplete(isloadMore);
        }
    }

    abstract public void onPullToRefresh(boolean isPullDown);

    public void setPullUpEnable(boolean pullUpEnable) {
        if (gridRefreshUtil != null) {
            gridRefreshUtil.setPullUpEnable(pullUpEnable);
        }
    }

    public boolean getIsPullUpEnable() {
        if (gridRefreshUtil != null) {
            return gridRefreshUtil.getIsPullUpEnable();
        }
        // Before initialization, pull-up counts as disabled.
        return false;
    }

    public GridView getGridview() {
        // Requires initPullRefreshListView to have run first; otherwise gridRefreshUtil is null
        // and this throws NullPointerException.
        return gridRefreshUtil.getGridview();
    }
}
