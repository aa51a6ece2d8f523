/*
 * Drives a pull-to-refresh list the same way as the grid helper: it asks a ListRefreshListener for
 * top or bottom data, keeps one in-progress flag per direction, and clears them in
 * onRefreshComplete. It also records when each load starts, so releasePullStatus can force a load
 * to finish after ten seconds. An optional scroll listener is stored, and other classes read it
 * through getScrollListenerOf.
 */
package co.welvonix.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import co.welvonix.listeners.ListRefreshListener;
import co.welvonix.listeners.PauseOnScrollListener;
import co.welvonix.view.RefreshViewFooter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import unnamed.ListPullRefreshListener;
import unnamed.ListRefreshRunnable;
import unnamed.ListScrollListener;

public class ListRefreshUtil {
	private PullToRefreshListView pullToRefreshListView;
	private ListView listView;
	private BaseListAdapter adapter;

	/**
	 * Start times in milliseconds from System.currentTimeMillis, stored as doubles. They mean
	 * something only while the matching flag is true.
	 */
	private double topRefreshTime;
	private double bottomRefreshTime;

	private boolean isTopRefreshing;
	private boolean isBottomRefreshing;

	private ListRefreshListener refreshListener;

	private AbsListView.OnScrollListener scrollListener;

	public static void refreshTopOf(ListRefreshUtil listRefreshUtil) {
		listRefreshUtil.refreshTop();
	}

	public static BaseListAdapter getAdapterOf(ListRefreshUtil listRefreshUtil) {
		return listRefreshUtil.adapter;
	}

	public static ListView getListViewOf(ListRefreshUtil listRefreshUtil) {
		return listRefreshUtil.listView;
	}

	public static void refreshBottomOf(ListRefreshUtil listRefreshUtil) {
		listRefreshUtil.refreshBottom();
	}

	public void initRefreshUtil(PullToRefreshListView pullToRefreshListView,
			BaseListAdapter adapter, ListRefreshListener refreshListener) {
		this.pullToRefreshListView = pullToRefreshListView;
		this.adapter = adapter;
		this.refreshListener = refreshListener;

		initState();
	}

	private void initState() {
		isTopRefreshing = false;
		isBottomRefreshing = false;

		// initState clears any stored scroll listener, so setOnScrollListener must be called after
		// initRefreshUtil or its value is lost.
		scrollListener = null;

		setPullUpEnable(true);

		initView();
	}

	private void initView() {
		listView = pullToRefreshListView.getRefreshableView();
		listView.setSelector(new ColorDrawable(0x00000000));

		pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshListView.setScrollingWhileRefreshingEnabled(true);

		pullToRefreshListView.setOnRefreshListener(new ListPullRefreshListener(
				this));
		listView.setOnScrollListener(new PauseOnScrollListener(
				new ListScrollListener(this)));

		listView.setAdapter(adapter);

		pullToRefreshListView.setRefreshing();
	}

	public void setOnScrollListener(AbsListView.OnScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public static AbsListView.OnScrollListener getScrollListenerOf(
			ListRefreshUtil listRefreshUtil) {
		return listRefreshUtil.scrollListener;
	}

	public ListView getListView() {
		return this.listView;
	}

	public PullToRefreshListView getPullToRefreshListView() {
		return this.pullToRefreshListView;
	}

	public void scrollTopAndRefresh() {
		listView.setSelection(0);
		// The refresh is posted so that it runs after the view has handled the jump to item 0.
		listView.post(ListRefreshRunnable.create(this));
	}

	private void triggerTopRefresh() {
		pullToRefreshListView.setRefreshing();
		refreshTop();
	}

	public void onRefreshComplete(boolean isTop) {
		if (isTop) {
			isTopRefreshing = false;

			pullToRefreshListView.onRefreshComplete();
		} else {
			isBottomRefreshing = false;

			// Finishing a bottom load only clears its flag and resets the footer to MORE; the pull
			// header is closed for top loads alone.
			adapter.setFooterViewStatus(RefreshViewFooter.MORE);
		}
	}

	public void setPullUpEnable(boolean enable) {
		adapter.setPullUpEnable(enable);
	}

	public boolean getIsPullUpEnable() {
		return adapter.getIsPullUpEnable();
	}

	/**
	 * Every new top load turns pull-up back on and records its start time for the timeout in
	 * releasePullStatus.
	 */
	private void refreshTop() {
		if (!isTopRefreshing) {
			isTopRefreshing = true;
			topRefreshTime = System.currentTimeMillis();

			setPullUpEnable(true);
			refreshListener.onListRefresh(true);
		}
	}

	private void refreshBottom() {
		if (!isBottomRefreshing) {
			isBottomRefreshing = true;
			bottomRefreshTime = System.currentTimeMillis();

			refreshListener.onListRefresh(false);
		}
	}

	/**
	 * Forces any load older than 10000 ms to complete. For example, a bottom load started at 5000
	 * and checked at 15001 gives 10001, so the footer goes back to MORE, while a check at exactly
	 * 15000 leaves the load running. Each direction is checked on its own in the same call.
	 */
	public void releasePullStatus() {
		double currentTime = System.currentTimeMillis();
		if (isBottomRefreshing && currentTime - bottomRefreshTime > 10000) {

			WelvonixLog.d("release up");
			onRefreshComplete(false);
		}
		if (isTopRefreshing && currentTime - topRefreshTime > 10000) {

			WelvonixLog.d("release down");
			onRefreshComplete(true);
		}
	}

	public void showListView() {
		pullToRefreshListView.setVisibility(View.VISIBLE);
	}

	public void hideListView() {
		pullToRefreshListView.setVisibility(View.GONE);
	}

	public static void triggerTopRefreshOf(ListRefreshUtil listRefreshUtil) {
		listRefreshUtil.triggerTopRefresh();
	}
}
