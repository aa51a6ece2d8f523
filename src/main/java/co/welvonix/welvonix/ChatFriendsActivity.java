/*
 * Shows a pull-to-refresh list of users for the user id passed in the intent, with a following tab
 * and a fans tab in the action bar. onCreate reads the id and both counts, builds the list and
 * adapter, then starts a load. loadUsers picks the endpoint from tabType and hands the reply to
 * UserListResponseHandler2. The listener, handler and adapter classes reach the private state only
 * through the static accessors, which share the loading flags, paging cursor, user list and views.
 * initRefreshList must run before updateTabs, which uses the adapter and list views that
 * initRefreshList creates.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewPet;
import co.welvonix.httpmodule.NewUser;
import co.welvonix.utils.BaseActivity;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;
import java.util.List;

import unnamed.BackClickListener3;
import unnamed.FansTabClickListener2;
import unnamed.FollowTabClickListener2;
import unnamed.RefreshListener2;
import unnamed.UserListScrollListener;
import unnamed.UserListResponseHandler2;
import unnamed.UserListAdapter;

public class ChatFriendsActivity extends BaseActivity {
	/**
	 * Values of tabType; loadUsers maps FOLLOW to the follow path and any other value to the fans
	 * path.
	 */
	public final static int FOLLOW = 0;
	public final static int FANS = 1;

	private int tabType;
	private UserListAdapter adapter;
	private ListView listView;
	private boolean loading;
	/**
	 * Paging cursor sent as last_follow_time on load-more requests; in this class it is written
	 * only by onCreate (0) and by setLastFollowTime.
	 */
	private double lastFollowTime;
	
	private PullToRefreshListView refreshListView;
	private List<NewUser> users;
	private String userId;
	private ImageView emptyImage;
	private int fansCount;
	private int followingCount;
	/**
	 * Set when a load-more request starts; in this class it is cleared only through the
	 * setLoadingMore accessor.
	 */
	private boolean loadingMore;

	// Accessors used by the listener, handler and adapter classes.
	public static double setLastFollowTime(ChatFriendsActivity activity, double lastFollowTime) {
		activity.lastFollowTime = lastFollowTime;
		// Every setter here returns the value it stored, so callers can assign and test in one
		// expression.
		return lastFollowTime;
	}

	public static int getTabType(ChatFriendsActivity activity) {
		return activity.tabType;
	}

	public static int setTabType(ChatFriendsActivity activity, int tabType) {
		activity.tabType = tabType;
		return tabType;
	}

	public static void accessBindPetAvatars(ChatFriendsActivity activity, NewUser author,
			ImageView petOne, ImageView petTwo, ImageView petThree) {
		activity.bindPetAvatars(author, petOne, petTwo, petThree);
	}

	public static void accessLoadUsers(ChatFriendsActivity activity, boolean isRefresh, int offset) {
		activity.loadUsers(isRefresh, offset);
	}

	public static boolean setLoadingMore(ChatFriendsActivity activity, boolean loadingMore) {
		activity.loadingMore = loadingMore;
		return loadingMore;
	}

	public static void accessUpdateTabs(ChatFriendsActivity activity) {
		activity.updateTabs();
	}

	public static void accessBindLevelBadges(ChatFriendsActivity activity, NewUser author,
			ImageView levelOne, ImageView levelTwo, ImageView levelThree) {
		activity.bindLevelBadges(author, levelOne, levelTwo, levelThree);
	}

	public static boolean setLoading(ChatFriendsActivity activity, boolean loading) {
		activity.loading = loading;
		return loading;
	}

	public static List getUsers(ChatFriendsActivity activity) {
		// Hands out the activity's own list rather than a copy, so callers that add to it or clear
		// it change what updateTabs and the other readers see.
		return activity.users;
	}

	public static boolean isLoading(ChatFriendsActivity activity) {
		return activity.loading;
	}

	public static ListView getListView(ChatFriendsActivity activity) {
		return activity.listView;
	}

	public static UserListAdapter getAdapter(ChatFriendsActivity activity) {
		return activity.adapter;
	}

	public static boolean isLoadingMore(ChatFriendsActivity activity) {
		return activity.loadingMore;
	}

	public static PullToRefreshListView getRefreshListView(ChatFriendsActivity activity) {
		return activity.refreshListView;
	}

	public static void accessShowErrorState(ChatFriendsActivity activity) {
		activity.showErrorState();
	}

	public static void accessShowEmptyState(ChatFriendsActivity activity) {
		activity.showEmptyState();
	}

	public static int getFollowingCount(ChatFriendsActivity activity) {
		return activity.followingCount;
	}

	public static int getFansCount(ChatFriendsActivity activity) {
		return activity.fansCount;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_list);

		Intent i = getIntent();
		userId = i.getStringExtra("userId");
		// Missing count extras fall back to 0, so the tab labels then end in " 0".
		fansCount = i.getIntExtra("fansCount", 0);
		followingCount = i.getIntExtra("followingCount", 0);

		loading = false;
		lastFollowTime = 0;
		tabType = FOLLOW;
		// Created before updateTabs runs, because updateTabs clears it.
		users = new LinkedList<NewUser>();

		setActionBarFansText(getResources().getString(R.string.fans_tab)
				+ " " + fansCount);
		setActionBarFollowText(getResources().getString(R.string.follow_tab)
				+ " " + followingCount);

		hideActionBarBackButton();
		setActionBarLefttext(R.string.cancel);

		actionbar_lefttext.setOnClickListener(new BackClickListener3(this));
		
		emptyImage = (ImageView) findViewById(R.id.emptyImage);
		actionbar_follow.setOnClickListener(new FollowTabClickListener2(this));
		actionbar_fans.setOnClickListener(new FansTabClickListener2(this));

		showMyDialog(true);
		// Must come before updateTabs: updateTabs calls adapter.notifyDataSetChanged and
		// scrollTopAndRefresh, and both need the adapter and list views created here.
		initRefreshList();
		loadUsers(true, 0);
		// Runs after the first request has been sent; it empties users again and puts the list
		// into its refreshing state.
		updateTabs();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 4 with RESULT_OK is handled. The pet fields are copied from the
		// returned intent into a NewPet and then into a fresh intent, so this screen passes the
		// same extras back to its own caller and closes. Missing int extras become 0 and missing
		// strings become null.
		if (resultCode == RESULT_OK && requestCode == 4) {
			NewPet newPet = new NewPet();
			newPet.age = data.getIntExtra("petAge", 0);
			newPet.species = data.getIntExtra("petSpecies", 0);
			newPet.pet_id = data.getStringExtra("petId");
			newPet.name = data.getStringExtra("petName");
			newPet.gender = data.getIntExtra("petGender", 0);
			newPet.pic = data.getStringExtra("petAvatarUrl");
			Intent intent = new Intent();
			intent.putExtra("petAge", newPet.age);
			intent.putExtra("petSpecies", newPet.species);
			intent.putExtra("petId", newPet.pet_id);
			intent.putExtra("petName", newPet.name);
			intent.putExtra("petGender", newPet.gender);
			intent.putExtra("petAvatarUrl", newPet.pic);

			setResult(RESULT_OK, intent);
			finish();
		}
	}

	private void updateTabs() {
		// Both branches clear the list and refresh; they differ only in which tab gets the pink
		// background and pink text and which gets the blank background and white text.
		if (tabType == FANS) {
			actionbar_fans
					.setBackgroundResource(R.drawable.actionbar_tab_pink_left);
			actionbar_fans.setTextColor(getResources().getColor(
					R.color.welvonix_pink));

			actionbar_follow
					.setBackgroundResource(R.drawable.actionbar_tab_blank_right);
			actionbar_follow.setTextColor(getResources().getColor(
					android.R.color.white));
			// Clearing before notifyDataSetChanged stops the previous tab's rows from showing
			// while the new tab loads.
			users.clear();
			adapter.notifyDataSetChanged();
			scrollTopAndRefresh();
		} else {
			actionbar_follow
					.setBackgroundResource(R.drawable.actionbar_tab_pink_right);
			actionbar_follow.setTextColor(getResources().getColor(
					R.color.welvonix_pink));

			actionbar_fans
					.setBackgroundResource(R.drawable.actionbar_tab_blank_left);
			actionbar_fans.setTextColor(getResources().getColor(
					android.R.color.white));
			users.clear();
			adapter.notifyDataSetChanged();
			scrollTopAndRefresh();
		}
	}

	private void initRefreshList() {
		refreshListView = (PullToRefreshListView) findViewById(R.id.refresh_list);
		listView = refreshListView.getRefreshableView();
		// A zero colour gives a transparent selector, so tapped rows get no highlight.
		listView.setSelector(new ColorDrawable(0));

		// Only the pull-down gesture from the top is enabled; the list has no pull-up gesture, and
		// the scroll listener below is the other hook attached to it.
		refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		refreshListView.setScrollingWhileRefreshingEnabled(true);
		refreshListView.setOnRefreshListener(new RefreshListener2(this));

		listView.setOnScrollListener(new UserListScrollListener(this));
		adapter = new UserListAdapter(this, null);
		adapter.setType(8);
		listView.setAdapter(adapter);
	}

	private void loadUsers(boolean isRefresh, int offset) {
		// A call that is not a refresh is a load-more: it raises loadingMore and sends the paging
		// cursor.
		if (!isRefresh) {
			loadingMore = true;
		}

		RequestParams params = new RequestParams();
		params.add("uid", userId);

		String path;
		if (tabType == FOLLOW) {
			path = "follow";
		} else {
			path = "fans";
		}
		if (!isRefresh) {
			// Concatenating a double produces Java's double text, so 0 is sent as "0.0" and a
			// cursor of 1400000000 is sent as "1.4E9".
			params.add("last_follow_time", lastFollowTime + "");
		}

		// Only the fans request carries count=50; the follow request sends no count.
		if (tabType == FANS) {
			params.add("count", "50");
		}
		if (isRefresh) {
			// On refresh the empty or error image is hidden before the request is sent, so an
			// earlier failure image does not stay on screen while the list reloads.
			showListState();
		}
		// The request carries only uid, the cursor and the count; offset and isRefresh reach only
		// the handler, together with this activity.
		WelvonixHttpClient.get(mActivity, path, params,
				new UserListResponseHandler2(this, offset, isRefresh));
	}

	/**
	 * showEmptyState and showErrorState differ only in the image they show; both hide the list,
	 * and showListState undoes either one.
	 */
	private void showEmptyState() {
		refreshListView.setVisibility(View.GONE);
		emptyImage.setVisibility(View.VISIBLE);
		emptyImage.setImageResource(R.drawable.empty_search_pet_record);
	}

	private void showErrorState() {
		refreshListView.setVisibility(View.GONE);
		emptyImage.setVisibility(View.VISIBLE);
		emptyImage.setImageResource(R.drawable.offline);
	}

	private void showListState() {
		emptyImage.setVisibility(View.GONE);
		refreshListView.setVisibility(View.VISIBLE);
	}
	
	
	@Override
	public void onReload() {
		// Scrolls and refreshes first, then lets BaseActivity.onReload run.
		scrollTopAndRefresh();
		super.onReload();
	}

	public void scrollTopAndRefresh() {
		listView.setSelection(0);
		refreshListView.setRefreshing();
	}

	private void bindPetAvatars(NewUser author, ImageView petOne,
			ImageView petTwo, ImageView petThree) {
		// The number of pet pictures decides how many of the three avatar views are shown, and
		// "/CenterSquare46x46" is appended to each URL before loading. For example, 2 pictures
		// show petOne and petTwo and hide petThree, and 5 pictures show all three views but load
		// only the first three pictures.
		switch (author.pet_pic.size()) {
		case 0:
			petOne.setVisibility(View.GONE);
			petTwo.setVisibility(View.GONE);
			petThree.setVisibility(View.GONE);
			break;
		case 1:
			petOne.setVisibility(View.VISIBLE);
			petTwo.setVisibility(View.GONE);
			petThree.setVisibility(View.GONE);
			loadPetImage(author.pet_pic.get(0) + "/CenterSquare46x46", petOne);
			break;
		case 2:
			petOne.setVisibility(View.VISIBLE);
			petTwo.setVisibility(View.VISIBLE);
			petThree.setVisibility(View.GONE);
			loadPetImage(author.pet_pic.get(0) + "/CenterSquare46x46", petOne);
			loadPetImage(author.pet_pic.get(1) + "/CenterSquare46x46", petTwo);
			break;
		default:
			petOne.setVisibility(View.VISIBLE);
			petTwo.setVisibility(View.VISIBLE);
			petThree.setVisibility(View.VISIBLE);
			loadPetImage(author.pet_pic.get(0) + "/CenterSquare46x46", petOne);
			loadPetImage(author.pet_pic.get(1) + "/CenterSquare46x46", petTwo);
			loadPetImage(author.pet_pic.get(2) + "/CenterSquare46x46", petThree);
			break;
		}

	}

	private void bindLevelBadges(NewUser author, ImageView levelOne,
			ImageView levelTwo, ImageView levelThree) {
		// number of badge icons to show, 1 to 3
		int level = 1;
		int hot = 0;
		// level % 3 decides the icon count: level 4 gives 1, 5 gives 2, 6 gives 3. Exact multiples
		// of 3, including 0, and negative levels such as -1 (where -1 % 3 is -1) fall to the else
		// and show three.
		if (author.level % 3 == 1) {
			level = 1;
		} else if (author.level % 3 == 2) {
			level = 2;
		} else {
			level = 3;
		}

		// The level band picks one drawable: up to 3 gives gold_big (this includes 0 and negative
		// levels), 4 to 6 gives silver_big, 7 to 9 gives wood_big, and 10 or more gives water_big.
		// For example, level 8 gives 8 % 3 = 2, so two icons are shown, both wood_big.
		if (author.level <= 3) {
			hot = R.drawable.gold_big;
		} else if (author.level >= 4 && author.level <= 6) {
			hot = R.drawable.silver_big;
		} else if (author.level >= 7 && author.level <= 9) {
			hot = R.drawable.wood_big;
		} else {
			hot = R.drawable.water_big;
		}

		if (level == 1) {
			levelOne.setVisibility(View.VISIBLE);
			levelTwo.setVisibility(View.GONE);
			levelThree.setVisibility(View.GONE);
		} else if (level == 2) {
			levelOne.setVisibility(View.VISIBLE);
			levelTwo.setVisibility(View.VISIBLE);
			levelThree.setVisibility(View.GONE);
		} else {
			levelOne.setVisibility(View.VISIBLE);
			levelTwo.setVisibility(View.VISIBLE);
			levelThree.setVisibility(View.VISIBLE);
		}
		// All three views receive the drawable, including the hidden ones, so every view always
		// holds the image for the current level.
		levelOne.setImageResource(hot);
		levelTwo.setImageResource(hot);
		levelThree.setImageResource(hot);
	}
	
	
}
