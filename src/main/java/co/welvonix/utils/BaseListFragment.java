/*
 * Gives a fragment pull-to-refresh list behaviour. initPullRefreshListView creates a
 * ListRefreshUtil with a listener built around this fragment, and the other methods forward to it.
 * Before that call, they do nothing or return null or false. onResume resets the helper's pull
 * state, and subclasses supply onPullToRefresh.
 */
package co.welvonix.utils;

import android.widget.AbsListView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import unnamed.ListFragmentRefreshListener;

public abstract class BaseListFragment extends BaseFragment {

    private ListRefreshUtil listRefreshUtil;

    public void initPullRefreshListView(final PullToRefreshListView pullToRefreshListView, final BaseListAdapter baseListAdapter) {
        listRefreshUtil = new ListRefreshUtil();
        // Repeated calls replace the helper held by this fragment.
        listRefreshUtil.initRefreshUtil(pullToRefreshListView, baseListAdapter, new ListFragmentRefreshListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        if (listRefreshUtil != null) {
            // Runs after super.onResume so the base fragment's resume logic comes first; it is
            // skipped if the list was never set up.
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
        return null;
    }

    public void setListScrollListener(AbsListView.OnScrollListener onScrollListener) {
        // Requires initPullRefreshListView first; otherwise listRefreshUtil is null and this
        // throws NullPointerException.
        listRefreshUtil.setOnScrollListener(onScrollListener);
    }

    public boolean getIsPullUpEnable() {
        if (listRefreshUtil != null) {
            return listRefreshUtil.getIsPullUpEnable();
        }
        // Reports pull-up as disabled until the helper exists.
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
