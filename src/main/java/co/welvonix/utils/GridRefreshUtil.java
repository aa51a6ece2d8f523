/*
 * Connects a pull-to-refresh grid to its adapter and a ListRefreshListener, asks the listener for
 * top or bottom data, and tracks whether each direction is loading. initRefreshUtil must run
 * before any other method, because it stores the views and adapter that the rest use. The two
 * flags block a second onListRefresh in a direction until onRefreshComplete clears it, and the
 * static ...Of methods expose private state and refresh methods to other classes.
 */
package co.welvonix.utils;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;

import co.welvonix.listeners.ListRefreshListener;
import co.welvonix.listeners.PauseOnScrollListener;
import co.welvonix.view.RefreshViewFooter;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;

import unnamed.GridPullRefreshListener;
import unnamed.GridRefreshRunnable;
import unnamed.GridScrollListener;

public class GridRefreshUtil {
	private PullToRefreshGridView pullToRefreshGridView;
	private GridView gridView;
	private BaseGridAdapter adapter;

	private boolean isTopRefreshing;
	private boolean isBottomRefreshing;

	private ListRefreshListener refreshListener;

	public static void refreshTopOf(GridRefreshUtil gridRefreshUtil) {
		gridRefreshUtil.refreshTop();
	}

	public static BaseGridAdapter getAdapterOf(GridRefreshUtil gridRefreshUtil) {
		return gridRefreshUtil.adapter;
	}

	public static GridView getGridViewOf(GridRefreshUtil gridRefreshUtil) {
		return gridRefreshUtil.gridView;
	}

	public static void refreshBottomOf(GridRefreshUtil gridRefreshUtil) {
		gridRefreshUtil.refreshBottom();
	}

	public void initRefreshUtil(PullToRefreshGridView pullToRefreshGridView,
			BaseGridAdapter adapter, ListRefreshListener refreshListener) {
		// The adapter must be stored before initState runs, because initState calls
		// setPullUpEnable, which goes through the adapter.
		this.pullToRefreshGridView = pullToRefreshGridView;
		this.adapter = adapter;
		this.refreshListener = refreshListener;

		initState();
	}

	private void initState() {
		isTopRefreshing = false;
		isBottomRefreshing = false;

		setPullUpEnable(true);

		initView();
	}

	private void initView() {
		gridView = pullToRefreshGridView.getRefreshableView();
		gridView.setSelector(new ColorDrawable(0x00000000));

		// Only the pull-down gesture is enabled on the widget, so bottom loads start only through
		// refreshBottomOf.
		pullToRefreshGridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullToRefreshGridView.setScrollingWhileRefreshingEnabled(true);

		pullToRefreshGridView.setOnRefreshListener(new GridPullRefreshListener(
				this));
		gridView.setOnScrollListener(new PauseOnScrollListener(
				new GridScrollListener(this)));

		gridView.setAdapter(adapter);

		// Puts the widget into its refreshing state as soon as the grid is set up.
		pullToRefreshGridView.setRefreshing();
	}

	public void scrollTopAndRefresh() {
		// Jumping to item 0 first and then posting the runnable lets it run on a later pass of the
		// view's message queue, after the selection change.
		gridView.setSelection(0);
		gridView.post(GridRefreshRunnable.create(this));
	}

	private void triggerTopRefresh() {
		pullToRefreshGridView.setRefreshing();
		refreshTop();
	}

	public void onRefreshComplete(boolean isTop) {
		if (isTop) {
			isTopRefreshing = false;

			pullToRefreshGridView.onRefreshComplete();
		} else {
			isBottomRefreshing = false;

			// A finished bottom load only resets the footer to MORE; the pull header is closed for
			// top loads alone.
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
	 * Each new top load turns pull-up back on in the adapter, so paging works again after a reload
	 * even if pull-up had been switched off.
	 */
	private void refreshTop() {
		if (!isTopRefreshing) {
			isTopRefreshing = true;

			setPullUpEnable(true);
			refreshListener.onListRefresh(true);
		}
	}

	private void refreshBottom() {
		if (!isBottomRefreshing) {
			isBottomRefreshing = true;

			refreshListener.onListRefresh(false);
		}
	}

	public GridView getGridview() {
		return this.gridView;
	}

	public void showGridView() {
		pullToRefreshGridView.setVisibility(View.VISIBLE);
	}

	public void hideGridView() {
		pullToRefreshGridView.setVisibility(View.GONE);
	}

	public static void triggerTopRefreshOf(GridRefreshUtil gridRefreshUtil) {
		gridRefreshUtil.triggerTopRefresh();
	}
}
