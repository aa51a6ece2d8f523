/*
 * Shows either the users a given account follows or that account's fans, switching between the two
 * with tabs in the action bar. onCreate reads the account ID, counts, starting tab, friend type
 * and chat flag from the Intent. It labels the tabs with their counts and hands a pull-to-refresh
 * list and its adapter to the base list activity. updateTabState styles the tabs for currentTab,
 * empties the list and scrolls to the top to reload. onPullToRefresh then requests the "follow" or
 * "fans" endpoint, paging by lastFollowTime. The static accessors let the tab listeners and the
 * response handler read and set counts, tab, users and lastFollowTime. With friendType 1, the
 * screen can also pass a picked pet back to its caller.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewPet;
import co.welvonix.httpmodule.NewUser;
import co.welvonix.utils.BaseListActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.LinkedList;
import java.util.List;

import unnamed.FansTabClickListener;
import unnamed.FollowTabClickListener;
import unnamed.FriendsResponseHandler;
import unnamed.FriendsTitleClickListener;

public class FriendsActivity extends BaseListActivity {

	public static final int FOLLOW = 0;
	public static final int FANS = 1;

	/**
	 * Holds FOLLOW or FANS; it chooses the endpoint in requestUsers and the tab styling in
	 * updateTabState.
	 */
	private int currentTab;

	/**
	 * Starting tab from the Intent; copied into currentTab once, in onCreate.
	 */
	private int tabId;

	private int fansCount;
	private int followingCount;

	private ImageView emptyImage;

	/**
	 * Shared with the adapter, which reads it through getUsers; cleared in place on each tab
	 * change rather than replaced.
	 */
	private List<NewUser> users;

	private FriendsActivity$ImageAdapter listAdapter;

	private String userId;
	/**
	 * Paging cursor sent on every load after the first; set from outside through setLastFollowTime
	 * and reset to 0 in onCreate.
	 */
	private double lastFollowTime;

	private boolean isSelf;

	public boolean chatMode;

	/**
	 * Values 1 and 2 replace the back button with a cancel text; only 1 enables returning a pet in
	 * onActivityResult.
	 */
	private int friendType;

	public static double setLastFollowTime(FriendsActivity activity, double time) {
		activity.lastFollowTime = time;
		return time;
	}

	public static int getCurrentTab(FriendsActivity activity) {
		return activity.currentTab;
	}

	public static int setCurrentTab(FriendsActivity activity, int tab) {
		activity.currentTab = tab;
		return tab;
	}

	public static int setFansCount(FriendsActivity activity, int count) {
		activity.fansCount = count;
		return count;
	}

	public static void refreshTabState(FriendsActivity activity) {
		activity.updateTabState();
	}

	public static int setFollowingCount(FriendsActivity activity, int count) {
		activity.followingCount = count;
		return count;
	}

	public static boolean getIsSelf(FriendsActivity activity) {
		return activity.isSelf;
	}

	public static int getFansCount(FriendsActivity activity) {
		return activity.fansCount;
	}

	public static int getFollowingCount(FriendsActivity activity) {
		return activity.followingCount;
	}

	public static List<NewUser> getUsers(FriendsActivity activity) {
		return activity.users;
	}

	public static void displayFansEmptyState(FriendsActivity activity) {
		activity.showFansEmptyState();
	}

	public static void displayFollowEmptyState(FriendsActivity activity) {
		activity.showFollowEmptyState();
	}

	public static FriendsActivity$ImageAdapter getListAdapter(FriendsActivity activity) {
		return activity.listAdapter;
	}

	public static int getFriendType(FriendsActivity activity) {
		return activity.friendType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friends);
		Intent intent = getIntent();
		userId = intent.getStringExtra("userId");
		fansCount = intent.getIntExtra("fansCount", 0);
		followingCount = intent.getIntExtra("followingCount", 0);
		tabId = intent.getIntExtra("tabId", 0);
		friendType = intent.getIntExtra("friendType", 0);
		chatMode = intent.getBooleanExtra("tochat", false);

		// With uid as the receiver of equals, a missing userId extra gives isSelf false, provided
		// uid itself is set.
		if (getMyInfo().uid.equals(userId)) {
			isSelf = true;
		} else {
			isSelf = false;
		}

		lastFollowTime = 0;

		currentTab = tabId;

		users = new LinkedList<NewUser>();	
		// The counts are shown after the tab names; for example, fansCount 12 shows the fans
		// label, a space and 12.
		setActionBarMiddleRightText(getResources().getString(
				R.string.tab_fans)
				+ " " + fansCount);
		setActionBarMiddleLeftText(getResources().getString(
				R.string.tab_following)
				+ " " + followingCount);
		setActionBarText(R.string.title_activity_friends);
		// For these two types, cancel takes the place of the back button and simply finishes the
		// activity.
		if (friendType == 1
				|| friendType == 2) {
			hideActionBarBackButton();
			setActionBarLefttext(R.string.cancel);
			actionbar_lefttext
					.setOnClickListener(this::closeActivity);
		}

		emptyImage = (ImageView) findViewById(R.id.empty_image);

		actionbar_middle_left.setOnClickListener(new FollowTabClickListener(this));
		actionbar_middle_right.setOnClickListener(new FansTabClickListener(this));
		actionbar_text.setOnClickListener(new FriendsTitleClickListener(this));

		showMyDialog(true);

		PullToRefreshListView listView = (PullToRefreshListView) findViewById(R.id.LV_list);

		// The adapter must exist before updateTabState runs below, because that method calls
		// notifyDataSetChanged on it.
		listAdapter = new FriendsActivity$ImageAdapter(this);

		initPullRefreshListView(listView, listAdapter, imageLoader);

		updateTabState();
	}

	private void closeActivity(View v) {
		finish();
	}

	/**
	 * 更新关注列表和粉丝列表的切换显示
	 */
	private void updateTabState() {
		if (currentTab == FANS) {
			actionbar_middle_right.setBackgroundResource(R.drawable.center_pressed);
			actionbar_middle_right.setTextColor(getResources().getColor(
					R.color.welvonix_green));
			actionbar_middle_left.setBackgroundResource(R.drawable.left_normal);
			actionbar_middle_left.setTextColor(getResources().getColor(
					android.R.color.white));

			// Clearing and notifying before the reload stops the old tab's users from showing
			// under the new tab.
			users.clear();
			listAdapter.notifyDataSetChanged();

			scrollTopAndRefresh();
		} else {
			actionbar_middle_left.setBackgroundResource(R.drawable.left_pressed);
			actionbar_middle_left.setTextColor(getResources().getColor(
					R.color.welvonix_green));
			actionbar_middle_right
					.setBackgroundResource(R.drawable.center_normal);
			actionbar_middle_right.setTextColor(getResources().getColor(
					android.R.color.white));

			users.clear();
			listAdapter.notifyDataSetChanged();

			scrollTopAndRefresh();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Handles only request code 4 under friendType 1 with a successful result. The pet's
		// fields are copied out of the returned data and forwarded unchanged as this activity's
		// own result before it closes, so the picked pet passes straight through to whoever opened
		// this screen. Missing int extras become 0.
		if (resultCode == RESULT_OK
				&& friendType == 1
				&& requestCode == 4) {
			NewPet pet = new NewPet();
			pet.age = data.getIntExtra("petAge", 0);
			pet.species = data.getIntExtra("petSpecies", 0);
			pet.pet_id = data.getStringExtra("petId");
			pet.name = data.getStringExtra("petName");
			pet.gender = data.getIntExtra("petGender", 0);
			pet.pic = data.getStringExtra("petAvatarUrl");

			Intent result = new Intent();
			result.putExtra("petAge", pet.age);
			result.putExtra("petSpecies", pet.species);
			result.putExtra("petId", pet.pet_id);
			result.putExtra("petName", pet.name);
			result.putExtra("petGender", pet.gender);
			result.putExtra("petAvatarUrl", pet.pic);
			setResult(RESULT_OK, result);
			finish();
		}
	}

	/**
	 * The endpoint comes from currentTab, not tabType; tabType is only handed to the response
	 * handler along with isFirstTime.
	 */
	private void requestUsers(boolean isFirstTime, int tabType) {
		RequestParams params = new RequestParams();

		params.add("uid", userId);

		String api;
		if (currentTab == FOLLOW) {
			api = "follow";
		} else {
			api = "fans";
		}

		// The first load omits the cursor; later loads send lastFollowTime as text, for example 0
		// becomes "0.0" through String.valueOf.
		if (!isFirstTime) {
			params.add("last_follow_time", String.valueOf(lastFollowTime));
		}

		// Only the fans request carries a page size, fixed at 50.
		if (currentTab == FANS) {
			params.add("count", "50");
		}

		// A first load hides any empty-state image and shows the list again before the response
		// comes back.
		if (isFirstTime) {
			hideEmptyState();
		}

		WelvonixHttpClient.get(mActivity, api, params,
				new FriendsResponseHandler(this, tabType, isFirstTime));
	}

	/**
	 * Hides the list and shows the follow-specific empty image; the fans variant below differs
	 * only in its drawable.
	 */
	private void showFollowEmptyState() {
		hideListView();
		emptyImage.setVisibility(View.VISIBLE);
		emptyImage.setImageResource(R.drawable.empty_follow);
	}

	private void showFansEmptyState() {
		hideListView();
		emptyImage.setVisibility(View.VISIBLE);
		emptyImage.setImageResource(R.drawable.empty_fans);
	}

	private void hideEmptyState() {
		emptyImage.setVisibility(View.GONE);
		showListView();
	}

	@Override
	public void onReload() {
		// Returns to the top and reloads before the base class's own reload runs.
		scrollTopAndRefresh();
		super.onReload();
	}

	/**
	 * 具体实现类继承方法，下拉加载的启动接口
	 * 
	 * @param isFirst
	 *            是否是初次加载的调用
	 */
	@Override
	public void onPullToRefresh(boolean isFirst) {
		requestUsers(isFirst, currentTab);
	}

	/**
	 * Shows one thumbnail per pet picture, up to three, and hides the unused slots. With five
	 * pictures the default branch shows the first three; with one, only pic1 stays visible. Each
	 * URL gets "/CenterSquare46x46" appended. Every branch sets all three visibilities, so
	 * recycled rows never keep slots from an earlier user.
	 */
	final void bindPetPictures(NewUser user, ImageView pic1, ImageView pic2,
			ImageView pic3) {
		switch (user.pet_pic.size()) {
		case 0:
			pic1.setVisibility(ImageView.GONE);
			pic2.setVisibility(ImageView.GONE);
			pic3.setVisibility(ImageView.GONE);
			break;
		case 1:
			pic1.setVisibility(ImageView.VISIBLE);
			pic2.setVisibility(ImageView.GONE);
			pic3.setVisibility(ImageView.GONE);
			pic1.setImageURI(Uri.parse(user.pet_pic.get(0)
					+ "/CenterSquare46x46"));
			break;
		case 2:
			pic1.setVisibility(ImageView.VISIBLE);
			pic2.setVisibility(ImageView.VISIBLE);
			pic3.setVisibility(ImageView.GONE);
			pic1.setImageURI(Uri.parse(user.pet_pic.get(0)
					+ "/CenterSquare46x46"));
			pic2.setImageURI(Uri.parse(user.pet_pic.get(1)
					+ "/CenterSquare46x46"));
			break;
		default:
			pic1.setVisibility(ImageView.VISIBLE);
			pic2.setVisibility(ImageView.VISIBLE);
			pic3.setVisibility(ImageView.VISIBLE);
			pic1.setImageURI(Uri.parse(user.pet_pic.get(0)
					+ "/CenterSquare46x46"));
			pic2.setImageURI(Uri.parse(user.pet_pic.get(1)
					+ "/CenterSquare46x46"));
			pic3.setImageURI(Uri.parse(user.pet_pic.get(2)
					+ "/CenterSquare46x46"));
			break;
		}
	}

}
