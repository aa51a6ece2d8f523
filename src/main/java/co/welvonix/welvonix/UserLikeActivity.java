/*
 * Shows the likes of the user whose id arrives in the intent, in a pull-to-refresh list that loads
 * pages from the server's "userlike" endpoint. onCreate resets the paging state, wires the views,
 * shows the refresh state and dialog, then sends the first request with reset true. Every request
 * goes through requestLikes, which hands this activity and the reset flag to a
 * LikesResponseHandler. The static accessors expose the list, paging cursor, flags, adapter and
 * views to that handler and to the refresh and scroll listeners.
 */
package co.welvonix.welvonix;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import co.welvonix.httpmodule.Like;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.utils.BaseActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;
import java.util.List;

import unnamed.RefreshListener;
import unnamed.LoadMoreScrollListener;
import unnamed.LikesResponseHandler;

public class UserLikeActivity extends BaseActivity {

	private PullToRefreshListView pullList;
	private ListView listView;
	private UserLikeActivity$ImageAdapter imageAdapter;
	private String userId;

	private List<Like> likes;

	/**
	 * Paging cursor sent as last_like_time on non-reset requests; it starts at 0.0.
	 */
	private double lastLikeTime;

	/**
	 * Set true here only for non-reset requests; it is cleared only through setLoadingMore.
	 */
	private boolean loadingMore;
	/**
	 * Cleared on every reset request; while true, the adapter hides its footer.
	 */
	private boolean noMoreData;

	private ImageView emptyView;

	// Accessors for the adapter, listener and callback classes.
	public static double setLastLikeTime(UserLikeActivity activity, double time) {
		activity.lastLikeTime = time;
		return time;
	}

	public static void loadLikes(UserLikeActivity activity, boolean reset) {
		activity.requestLikes(reset);
	}

	public static boolean isNoMoreData(UserLikeActivity activity) {
		return activity.noMoreData;
	}

	public static ListView getListView(UserLikeActivity activity) {
		return activity.listView;
	}

	public static boolean setLoadingMore(UserLikeActivity activity, boolean loading) {
		activity.loadingMore = loading;
		return loading;
	}

	public static UserLikeActivity$ImageAdapter getImageAdapter(UserLikeActivity activity) {
		return activity.imageAdapter;
	}

	public static boolean setNoMoreData(UserLikeActivity activity, boolean noMore) {
		activity.noMoreData = noMore;
		return noMore;
	}

	public static boolean isLoadingMore(UserLikeActivity activity) {
		return activity.loadingMore;
	}

	/**
	 * Returns a raw List, so callers cast its elements, as the adapter does to Like.
	 */
	public static List getLikes(UserLikeActivity activity) {
		return activity.likes;
	}

	public static void showEmpty(UserLikeActivity activity) {
		activity.hideListShowEmpty();
	}

	public static PullToRefreshListView getPullList(UserLikeActivity activity) {
		return activity.pullList;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(2130903087);
		setActionBarTitle(2131099953);
		noMoreData = false;
		lastLikeTime = 0.0;
		// likes must exist before initViews, because the adapter's getCount reads it as soon as it
		// is attached.
		likes = new LinkedList<>();
		userId = getIntent().getStringExtra("userId");
		emptyView = (ImageView) findViewById(R.id.no_data);
		initViews();
		pullList.setRefreshing();
		showMyDialog(2131099753, true);
		requestLikes(true);
	}

	@Override
	public void onReload()
	{
		// Scrolls to the top and starts the refresh before the base class reload.
		scrollTopAndRefresh();
		super.onReload();
	}

	public void scrollTopAndRefresh() {
		this.listView.setSelection(0);
		this.pullList.setRefreshing();
	}

	private void initViews()
	{
		pullList = ((PullToRefreshListView) findViewById(R.id.user_likes_list));
		listView = ((ListView) this.pullList.getRefreshableView());
		// A colour of 0 is fully transparent, so list selections draw no highlight.
		listView.setSelector(new ColorDrawable(0));
		// Pulling works only from the top; further pages come through the scroll listener instead.
		pullList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		pullList.setScrollingWhileRefreshingEnabled(true);
		pullList.setOnRefreshListener(new RefreshListener(this));
		listView.setOnScrollListener(new LoadMoreScrollListener(this));
		imageAdapter = new UserLikeActivity$ImageAdapter(this);
		listView.setAdapter(imageAdapter);
	}

	private void requestLikes(final boolean reset) {
		// Marks a load in progress before the request goes out, so it is set before any response
		// can arrive.
		if (!reset)
			loadingMore = true;
		RequestParams params = new RequestParams();
		params.add("count", "20");
		if (!reset) {
			// Double formatting switches to exponent form for large values, so 1500000000.0 is
			// sent as "1.5E9".
			params.add("last_like_time", String.valueOf(lastLikeTime));
		}
		params.add("uid", userId);
		if (reset) {
			// A reset starts paging over, so the end-of-data flag is cleared before asking for the
			// first page.
			noMoreData = false;
		}
		WelvonixHttpClient.get(mActivity, "userlike", params,
				new LikesResponseHandler(this, reset));
	}

	private void hideListShowEmpty() {
		// The list is hidden and the empty-state image is shown in its place.
		this.pullList.setVisibility(View.GONE);
		this.emptyView.setVisibility(View.VISIBLE);
	}
}
