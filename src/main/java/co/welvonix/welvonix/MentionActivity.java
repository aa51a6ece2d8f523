/*
 * Shows the signed-in user's mentions and reposts in a pull-to-refresh list, fetching pages of 20
 * from the "usermention" endpoint. A refresh asks for the newest entries, while loading more sends
 * the saved last_mention_time and last_repost_time cursors. The static accessors let the separate
 * refresh, scroll and response-handler classes read and change the private list, flags and
 * cursors. onCreate must run initViews before it starts the first refresh, because the list view
 * and adapter are created there.
 */
package co.welvonix.welvonix;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.Mention;
import co.welvonix.utils.BaseActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;
import java.util.List;

import unnamed.MentionRefreshListener;
import unnamed.MentionScrollListener;
import unnamed.MentionsResponseHandler;

public class MentionActivity extends BaseActivity {

	private String uid;
	/**
	 * Number of rows from the top that the adapter tints as unread, taken from the launching
	 * intent.
	 */
	int unreadCount;
	
	private PullToRefreshListView refreshListView;
	private ListView listView;
	private MentionActivity$ImageAdapter adapter;
	
	private ImageView emptyView;
	
	private boolean loadingMore;
	
	private boolean noMoreData;
	private double lastMentionTime;
	private double lastRrepostTime;
	
	private List<Mention> mentions;

	// Accessors used by the listener and response handler classes
	public static double setLastMentionTime(MentionActivity activity, double time) {
		activity.lastMentionTime = time;
		return time;
	}

	public static void loadMentions(MentionActivity activity, boolean refresh) {
		activity.loadMentions(refresh);
	}

	public static boolean isNoMoreData(MentionActivity activity) {
		return activity.noMoreData;
	}

	public static double setLastRepostTime(MentionActivity activity, double time) {
		activity.lastRrepostTime = time;
		return time;
	}

	public static ListView getListView(MentionActivity activity) {
		return activity.listView;
	}

	public static boolean setLoadingMore(MentionActivity activity, boolean loadingMore) {
		activity.loadingMore = loadingMore;
		return loadingMore;
	}

	public static MentionActivity$ImageAdapter getAdapter(MentionActivity activity) {
		return activity.adapter;
	}

	public static boolean setNoMoreData(MentionActivity activity, boolean noMoreData) {
		activity.noMoreData = noMoreData;
		return noMoreData;
	}

	public static boolean isLoadingMore(MentionActivity activity) {
		return activity.loadingMore;
	}

	public static List<Mention> getMentions(MentionActivity activity) {
		return activity.mentions;
	}

	public static void showEmptyState(MentionActivity activity) {
		activity.showEmptyState();
	}

	public static double getLastMentionTime(MentionActivity activity) {
		return activity.lastMentionTime;
	}

	public static double getLastRepostTime(MentionActivity activity) {
		return activity.lastRrepostTime;
	}

	public static PullToRefreshListView getRefreshListView(MentionActivity activity) {
		return activity.refreshListView;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_mention);
		setActionBarTitle(R.string.actionbar_title_reply);
		hideActionBarTriangle();
		
		// The cursors and the list are set before initViews creates the adapter, so getCount never
		// sees a null list.
		lastMentionTime = 0;
		lastRrepostTime = 0;
		noMoreData = false;
		mentions = new LinkedList<Mention>();
		// With no "unreadMessageNum" extra this is 0 and no row is highlighted.
		unreadCount = getIntent().getIntExtra("unreadMessageNum", 0);
		uid = getMyInfo().uid;
		
		emptyView = (ImageView) findViewById(R.id.item_reply_empty_state);
		
		initViews();
		refreshListView.setRefreshing();
		showMyDialog(R.string.loading, true);
		loadMentions(true);
	}
	
	private void initViews() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.reply_pull_refresh_list);
		listView = refreshListView.getRefreshableView();
		// A fully transparent selector removes the pressed highlight on rows.
		listView.setSelector(new ColorDrawable(0));

		// Only pulling down from the top starts a refresh.
		refreshListView.setMode(Mode.PULL_FROM_START);
		refreshListView.setScrollingWhileRefreshingEnabled(true);

		refreshListView.setOnRefreshListener(new MentionRefreshListener(this));
		listView.setOnScrollListener(new MentionScrollListener(this));
		
		adapter = new MentionActivity$ImageAdapter(this);
		listView.setAdapter(adapter);
	}
	
	/**
	 * 加载评论数据
	 * @param refresh isRefresh or loadingMore
	 */
	private void loadMentions(final boolean refresh) {
		// loadingMore is only set for the load-more path, and refresh requests leave it unchanged.
		if(!refresh) loadingMore = true;
		
		RequestParams params = new RequestParams();
		params.add("uid", uid);
		params.add("mention_count", "20");
		params.add("repost_count", "20");
		
		// Cursors go only with load-more requests and are sent through String.valueOf(double), so
		// an unset cursor is sent as "0.0".
		if (!refresh) {
			params.add("last_mention_time", String.valueOf(lastMentionTime));
			params.add("last_repost_time", String.valueOf(lastRrepostTime));
		}
		// A refresh clears noMoreData so the footer can appear again after new pages arrive.
		if(refresh) {
			noMoreData = false;
		}
		
		// The handler gets the refresh flag, which lets it tell a fresh first page from an
		// appended page.
		WelvonixHttpClient.get(mActivity, "usermention", params, new MentionsResponseHandler(this, refresh));
	}
	
	private void showEmptyState() {
		// The whole pull-to-refresh list is hidden, not just emptied, so the empty image takes its
		// place.
		refreshListView.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void onReload() {
		// The list is scrolled to the top and put into the refreshing state before the base class
		// runs its own reload.
		scrollTopAndRefresh();
		super.onReload();
	}
	
	public void scrollTopAndRefresh() {
		listView.setSelection(0);
		refreshListView.setRefreshing();
	}
	
}
