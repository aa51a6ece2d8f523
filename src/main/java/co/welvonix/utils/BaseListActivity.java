/*
 * Gives an activity pull-to-refresh list behaviour by creating a ListRefreshUtil in
 * initPullRefreshListView and forwarding scrolling, completion, pull-up, visibility and view
 * lookups to it. Until that call, most methods do nothing or return null or false. Subclasses
 * implement onPullToRefresh, and onResume resets the helper's pull state each time the activity
 * returns to the foreground.
 */
package co.welvonix.utils;

import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import unnamed.ListActivityRefreshListener;

public abstract class BaseListActivity extends BaseActivity {

    private ListRefreshUtil listRefreshUtil;

    /**
     * Calling this again discards the previous helper and binds a new one to the given views.
     */
    public void initPullRefreshListView(final PullToRefreshListView pullToRefreshListView, final BaseListAdapter baseListAdapter) {
        listRefreshUtil = new ListRefreshUtil();
        listRefreshUtil.initRefreshUtil(pullToRefreshListView, baseListAdapter, new ListActivityRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The guard lets the activity resume before the list has been set up.
        if (listRefreshUtil != null) {
            listRefreshUtil.releasePullStatus();
        }
    }

    public void scrollTopAndRefresh() {
        if (listRefreshUtil != null) {
            listRefreshUtil.scrollTopAndRefresh();
        }
    }

    public void onRefreshComplete(boolean isDatasetChanged) {
        if (listRefreshUtil != null) {
            listRefreshUtil.onRefreshComplete(isDatasetChanged);
        }
    }

    abstract public void onPullToRefresh(boolean isPullDown);

    public void setPullUpEnable(boolean pullUpEnable) {
        if (listRefreshUtil != null) {
            listRefreshUtil.setPullUpEnable(pullUpEnable);
        }
    }


    public ListView getListView() {
        if (listRefreshUtil != null) {
            return listRefreshUtil.getListView();
        }
        // Null until initPullRefreshListView has run, so callers in early lifecycle methods must
        // check the result.
        return null;
    }

    public PullToRefreshListView getPullToRefreshListView() {
        if (listRefreshUtil != null) {
            return listRefreshUtil.getPullToRefreshListView();
        }
        return null;
    }

    public void setListScrollListener(AbsListView.OnScrollListener onScrollListener) {
        // Unguarded: this must be called after initPullRefreshListView, or it throws
        // NullPointerException.
        listRefreshUtil.setOnScrollListener(onScrollListener);
    }

    public boolean getIsPullUpEnable() {
        if (listRefreshUtil != null) {
            return listRefreshUtil.getIsPullUpEnable();
        }
        return false;
    }

    public void showListView() {
        if (listRefreshUtil != null) {
            listRefreshUtil.showListView();
        }
    }

    public void hideListView() {
        if (listRefreshUtil != null) {
            listRefreshUtil.hideListView();
        }
    }
}
