/*
 * Shows one user's profile: a header, a paged list of that user's posts, follow and chat controls
 * for other users, and an edit button plus background change for the signed-in user. onCreateView
 * reads the target uid, binds the header views, builds the post list, then requests user info and
 * the first page; the response handlers and click listeners are built with a reference to the
 * fragment. Those helpers reach private state through the static accessors at the bottom of the
 * class. The isRequesting flag keeps follow and unfollow to one request at a time. A
 * PostChangeEvent subscription keeps the like and reply data of shown posts in sync while the view
 * exists.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import co.welvonix.event.PostChangeEvent;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewPost;
import co.welvonix.httpmodule.NewUser;
import co.welvonix.httpmodule.UserInfoAll;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.WelvonixPopuwidowUtil;
import co.welvonix.utils.WelvonixQiniuHelper;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.utils.Utils;

import com.loopj.android.http.RequestParams;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BackgroundOptionsClickListener;
import unnamed.BackgroundUploadCallBack;
import unnamed.BitmapFromUri;
import unnamed.FollowResponseHandler;
import unnamed.UnfollowConfirmListener;
import unnamed.UnfollowResponseHandler;
import unnamed.UpdateBackgroundResponseHandler;
import unnamed.UserInfoResponseHandler;
import unnamed.UserOptionsClickListener;
import unnamed.UserProfileScrollListener;

public class UserProfileFragment extends BaseFragment {
	/**
	 * Created in onCreateView with the host activity and kept public for outside callers.
	 */
	public WelvonixPopuwidowUtil popupUtil;

	/**
	 * Set true just before the background upload starts; nothing in this class sets it back to
	 * false except onCreateView.
	 */
	public boolean isUpdateBackground; // 表示是否需要更换背景图片

	private UserInfoAll userInfo; // 用户信息

	private String userId;

	private static final String KEY_USER_ID = "userId";

	// 以下均为控件
	private LinearLayout editLayout;
	private View bottomDivider;
	private LinearLayout followLayout;
	private LinearLayout optionsLayout;
	private LinearLayout chatLayout;
	private RelativeLayout headerLayout;
	private ImageView backButton;
	private TextView followText;
	private ImageView followIcon;
	private TextView editText;
	private Bitmap backgroundBitmap;
	private EmojiconTextView bioText;

	private ListView postList;
	private UserProfileAdapter adapter;

	private NewPostListUtil postListUtil;

	private WelvonixPopupWindow optionsPopup;
	private WelvonixPopupWindow backgroundPopup;

	/**
	 * True when the signed-in uid equals userId; set in bindViews and used by setupFollowLayout to
	 * skip follow controls on one's own profile.
	 */
	private boolean isSelf;

	/**
	 * Recomputed on each ACTION_DOWN from whether backgroundBitmap is loaded, so pull-to-zoom is
	 * off until a background bitmap arrives.
	 */
	private boolean hasBackground;
	private boolean isZooming;
	/**
	 * Raw screen Y where the current zoom gesture started; move distances are measured from it.
	 */
	private float touchStartY;

	/**
	 * Header height in pixels minus the action bar height, from onCreateView. For example, at a
	 * density of 2, 96dp is 192px, and an action bar of 112px leaves 80.
	 */
	private int zoomThreshold;

	/**
	 * While true, followUser and unfollowUser return without sending anything, so repeated taps
	 * cannot start overlapping follow requests. Only setRequesting or onCreateView clears it.
	 */
	private boolean isRequesting;

	/**
	 * Set true when getUserInfo fetches an older page; cleared only through setLoadingMore.
	 */
	private boolean isLoadingMore;

	/**
	 * Paging cursor sent as create_time when loading more; written from outside through
	 * setLastCreateTime.
	 */
	private double lastCreateTime;
	private double lastTime;

	/**
	 * The uid goes into the argument Bundle rather than a field, so it survives the fragment being
	 * recreated by the framework.
	 */
	public static UserProfileFragment newInstance(String userId) {
		UserProfileFragment profileFragment = new UserProfileFragment();
		Bundle b = new Bundle();
		b.putString(KEY_USER_ID, userId);
		profileFragment.setArguments(b);
		return profileFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_user_profile,
				container, false);
		// userId must be set before bindViews and setupPostList, because both compare it with the
		// signed-in uid.
		userId = getArguments().getString(KEY_USER_ID);
		popupUtil = new WelvonixPopuwidowUtil(mActivity);
		bindViews(view); // 绑定控件
		
		// init the params of the var
		lastCreateTime = 0;
		lastTime = 0;
		isRequesting = false;
		isUpdateBackground = false;
		isZooming = false;
		// Reads the theme's action bar height so that zoomThreshold covers only the header area
		// below the action bar.
		TypedArray sytles = (context.getTheme()
				.obtainStyledAttributes(
						new int[] { android.R.attr.actionBarSize }));
		int actionBarSize = (int) sytles.getDimension(0, 0);
		sytles.recycle();
		zoomThreshold = Utils.dp2px(context, 96) - actionBarSize;
		setupPostList(view); // 初始化post_list
		mActivity.hideActionBar();
		// The loading dialog is shown before the first request; closing it is left to the response
		// handler.
		showMyDialog(R.string.loading_load, true);
		getUserInfo(true);
		// Registered here and unregistered in onDestroyView, so PostChangeEvent is only delivered
		// while the list and adapter exist.
		EventBus.getDefault().register(this);
		return view;
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}
	
	/** bind action for the button*/
	private void bindViews(View v) {
		editLayout = (LinearLayout) v.findViewById(R.id.layout_edit_profile);
		followLayout = (LinearLayout) v.findViewById(R.id.profile_follow_layout);
		followIcon = (ImageView) v.findViewById(R.id.profile_follow_imageview);
		chatLayout = (LinearLayout) v.findViewById(R.id.profile_chat_layout);
		followText = (TextView) v.findViewById(R.id.profile_follow_textview);
		optionsLayout = (LinearLayout) v
				.findViewById(R.id.profile_options_layout);
		editText = (TextView) v.findViewById(R.id.edit_profile_textview);
		backButton = (ImageView) v.findViewById(R.id.profile_settings_button);
		headerLayout = (RelativeLayout) v
				.findViewById(R.id.user_detail_header_layout);
		bioText = (EmojiconTextView) v.findViewById(R.id.user_detail_bio_textview);
		bottomDivider = v.findViewById(R.id.center_line);

		// Decides the layout: the owner gets the edit button, and other users get the chat layout,
		// a divider and a back button that finishes the activity.
		isSelf = getMyInfo().uid.equals(userId);
		optionsLayout.setVisibility(View.VISIBLE);
		optionsLayout.setOnClickListener(this::onOptionsClick);

		/** if is self, then show the edit button, else show the chat layout*/
		if (isSelf) {
			bottomDivider.setVisibility(View.GONE);
			chatLayout.setVisibility(View.GONE);
			backButton.setVisibility(View.GONE);
			editText.setVisibility(View.VISIBLE);
			editText.setOnClickListener(this::onEditClick);
		} else {
			bottomDivider.setVisibility(View.VISIBLE);
			chatLayout.setVisibility(View.VISIBLE);
			backButton.setVisibility(View.VISIBLE);
			editText.setVisibility(View.GONE);
			backButton.setOnClickListener(this::onBackClick);
		}
	}

	private void onBackClick(View v) {
		mActivity.finish();
	}

	private void onEditClick(View v) {
		ActivityUtils.startActivity(mActivity, EditProfileActivity.class);
	}

	private void onOptionsClick(View v) {
		showOptionsPopup();
	}

	/** set up the post list and its adapter*/
	private void setupPostList(View v) {
		postList = (ListView) v.findViewById(R.id.post_listview);
		postList.setSelector(new ColorDrawable(0)); // 去掉触摸listview时出现的黄边框
		// A local copy of the same self check as bindViews, passed to the adapter so it knows
		// whose profile it renders.
		boolean isSelf;
		if (getMyInfo().uid.equals(userId)) {
			isSelf = true;
		} else {
			isSelf = false;
		}
		mFragment.mLog("userprofile-fragment--oncreateview--call adapter");
		// One NewPostListUtil instance is shared with the adapter and later read by
		// onActivityResult and the event subscriber, so they all see the same post list.
		postListUtil = new NewPostListUtil(this, false);
		postListUtil.setShowFollowButton(false);
		
		adapter = new UserProfileAdapter(mActivity, this, userId, isSelf,
				postListUtil);
		postList.setOnScrollListener(new UserProfileScrollListener(this));
		postList.setAdapter(adapter);
	}

	/** define the zoom operation*/
	public boolean onTouchEvent(MotionEvent event) {
		boolean actionDone = false;
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			if (backgroundBitmap == null) {
				hasBackground = false;
			} else {
				hasBackground = true;
			}
		}
		if (hasBackground) {
			if (!Utils.isInView(postList, event.getRawX(), event.getRawY())) {
				adapter.resetZoom();
				isZooming = false;
			} else {
				// A top of 0 means the list is not scrolled into its first visible row, so pulling
				// down should zoom instead of scroll.
				int where = postList.getChildAt(0).getTop();
				if (!isZooming && where == 0) {
					touchStartY = event.getRawY();
					isZooming = true;
					adapter.initZoom();
				}
				if (isZooming) {
					switch (event.getActionMasked()) {
					case MotionEvent.ACTION_MOVE:
						// For example, a gesture starting at Y 300 that moves to 380 gives a diff
						// of 80, which is sent to the adapter. Moving up to 250 gives -50, which
						// is ignored and leaves actionDone false.
						float diff = event.getRawY() - touchStartY;
						if (diff > 0) {
							adapter.setZoomDiff(diff);
							actionDone = true;
						}
						break;
					case MotionEvent.ACTION_UP:
						isZooming = false;
						actionDone = adapter.resetZoom();
						break;
					}
				}
			}
		}
		return actionDone;
	}

	private void showOptionsPopup() {
		LinkedList<String> optionsList = new LinkedList<>();
		// The first entry's text depends on whether userId is already in the signed-in user's
		// ban_list; a cancel entry always follows it.
		if (getMyInfo().ban_list.contains(userId)) {
			optionsList
					.add(getResources().getString(R.string.popup_unminpin));
		} else {
			optionsList.add(getResources().getString(R.string.popup_minpin1));
		}
		optionsList.add(mActivity.getResources().getString(R.string.popup_cancel1));
		optionsPopup = new WelvonixPopupWindow(mActivity, optionsList,
				optionsClickListener);
		optionsPopup.showPopupWindow();
	}
	
	/**
	 * Built at field initialisation with this, before onCreateView runs, so it must not depend on
	 * views existing when it is constructed.
	 */
	private View.OnClickListener backgroundClickListener = new BackgroundOptionsClickListener(this);

	public void showChangeBackgroundPopupWindow() {
		LinkedList<String> backgroundList = new LinkedList<>();
		backgroundList.add(getResources().getString(
				R.string.edit_background_text));
		backgroundList.add(mActivity.getResources().getString(R.string.popup_cancel1));
		backgroundPopup = new WelvonixPopupWindow(mActivity, backgroundList,
				backgroundClickListener);
		backgroundPopup.showPopupWindow();
	}

	private View.OnClickListener optionsClickListener = new UserOptionsClickListener(this);

	/** load the user info and posts*/
	public void getUserInfo(final boolean isRefresh) {
		mLog("PATH : UserProfileFragment getUserInfo "
				+ Utils.getMemoryInfo());
		
		if (!isRefresh) {
			isLoadingMore = true;
		}
		RequestParams rp = new RequestParams();
		rp.add("count", "24");
		rp.add("uid", userId);
		if (!isRefresh) {
			rp.add("create_time", String.valueOf(lastCreateTime));
		}
		
		WelvonixHttpClient.get(mActivity, "userinfoall", rp,
				new UserInfoResponseHandler(this, isRefresh));
	}

	/** set up the chat click and, for other users, the follow layout*/
	private void setupFollowLayout() {
		// The click goes to editLayout, not chatLayout, and opens a chat with the loaded user.
		// userInfo must already be filled in, so this runs after the user info response.
		editLayout.setOnClickListener(this::onChatClick);

		if (!isSelf) {
			// Source code 3 is what handleUnfollowLayoutClick checks before reporting the
			// follow-button analytics event.
			setProfileFollowLayout(mActivity, userInfo, 3);
		}
	}

	private void onChatClick(View v) {
		ActivityUtils.startChatActivity(mActivity, userInfo.uid,
				userInfo.pic, userInfo.name, "userprofile");
		reportEventToUmeng("他人资料：点击聊天按钮的数量");
	}

	/**
	 * Does nothing until setupPostList has created the adapter. It clears the adapter's run flag,
	 * refreshes the user info, and also reloads all posts when the adapter's photo status is 2.
	 */
	public void reload() {
		if (adapter != null) {
			adapter.setIsRunned(false);
			adapter.notifyDataSetChanged();
			if (userId != null) {
				getUserInfo(true);
				if (adapter.getPhotoStatus() == 2) {
					adapter.getUserAllPost(true);
				}
			}
		}
	}

	/**
	 * 设置是否可以Follow
	 */
	public void setProfileFollowLayout(final BaseActivity activity, final NewUser user,
			final int follow_source) {
		// indexOf of -1 means user.uid is not in the signed-in user's follow list. The label and
		// icon then show state 0, and a tap follows. Otherwise they show state 1, and a tap asks
		// for unfollow confirmation.
		if (activity.getMyInfo().follow_id_list.indexOf(user.uid) == -1) {
			followText.setText(R.string.follow_text);
			followIcon.setImageResource(Utils.getProfileFollowImage(0,
					user.is_fan));
			followLayout
					.setOnClickListener(v -> handleUnfollowLayoutClick(activity, user, follow_source, v));
		} else {
			followText.setText(R.string.unfollow_text);
			followIcon.setImageResource(Utils.getProfileFollowImage(1,
					user.is_fan));
			followLayout
					.setOnClickListener(v -> handleFollowLayoutClick(activity, user, follow_source, v));
		}
	}

	private void handleUnfollowLayoutClick(BaseActivity activity, NewUser user, int follow_source, View v) {
		followUser(activity, user, follow_source);
		// Only follows started from this profile header (source 3) are counted for analytics.
		if (follow_source == 3) {
			activity.reportEventToUmeng("他人资料：点击关注按钮的数量");
		}
	}

	private void handleFollowLayoutClick(BaseActivity activity, NewUser user, int follow_source, View v) {
		confirmUnfollow(activity, user, follow_source);
	}

	/** follow the user*/
	private void followUser(final BaseActivity activity, final NewUser user,
			final int follow_source) {
		final NewUser myInfo = activity.getMyInfo();

		// Guarded so that a second tap during a pending request sends nothing.
		if (!isRequesting) {
			isRequesting = true;
			JSONObject follow = new JSONObject();
			try {
				follow.put("to_uid", user.uid);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The icon switches to the followed state before the server answers. Putting it back
			// on failure is left to FollowResponseHandler.
			followIcon.setImageResource(Utils.getProfileFollowImage(1,
					user.is_fan)); // 先显示已关注状态
			WelvonixHttpClient.post(activity, "follow", follow.toString(),
					new FollowResponseHandler(this, myInfo, user, activity, follow_source));

		}
	}

	// 确认是否取消关注
	private void confirmUnfollow(final BaseActivity activity,
			final NewUser user, final int follow_source) {
		// The actual unfollow runs only if the dialog's listener calls back, through
		// runUnfollowUser.
		WelvonixDialog dialog = new WelvonixDialog(activity, "是否取消关注？",
				15,
				new UnfollowConfirmListener(this, activity, user, follow_source));
		dialog.showDialog();
	}

	/** delete the follow relationship*/
	private void unfollowUser(final BaseActivity activity, final NewUser user,
			final int follow_source) {
		final NewUser myInfo = activity.getMyInfo();
		if (!isRequesting) {
			isRequesting = true;
			// Shows the not-followed icon before the DELETE request is sent, the reverse of
			// followUser.
			followIcon.setImageResource(Utils.getProfileFollowImage(0,
					user.is_fan));
			RequestParams rp = new RequestParams();
			rp.add("to_uid", user.uid);

			WelvonixHttpClient.delete(activity, "follow", rp,
					new UnfollowResponseHandler(this, myInfo, user, activity, follow_source));
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK results are handled. Request code 8 passes the returned Intent to the
		// post list's share handler, and request code 6 starts the background upload.
		switch (resultCode) {
		case Activity.RESULT_OK:
			if (requestCode == 8) {
				postListUtil.sharePostToFriend(data);
			}

			if (requestCode == 6) { // 从相册选择背景图
				uploadBackground();
			}
			break;
		}
	}

	// 加载背景图片
	private void loadBackgroundImage() {
		// When the user has no bg_img, the profile picture URL is used as the background source
		// instead, so the header always gets an image to load.
		if (Utils.isStringNull(userInfo.bg_img)) {
			new BitmapFromUri(this).execute(userInfo.pic);
		} else {
			new BitmapFromUri(this).execute(userInfo.bg_img);
		}
	}

	// 上传背景图片并更新
	private void uploadBackground() {
		mLog("uploadQiniu showMyDialog");

		showMyDialog(R.string.init_qiniu, false);
		isUpdateBackground = true;
		// Uploads the image file named by Utils.getBackgroundImageName. The callback gets the same
		// path, and it can then send the resulting URL through sendBackgroundUpdate.
		final String filePath = Utils
				.getBackgroundImageName(context);

		WelvonixQiniuHelper.getInstance().uploadQiniu(mActivity,
				"liuliutest", filePath,
				new BackgroundUploadCallBack(this, filePath));
	}

	// 更新背景图片
	private void updateBackgroundField(final String url) {
		final NewUser myInfo = getMyInfo();

		mLog("updateUser showMyDialog");

		showMyDialog("正在修改资料", false);
		// The request body is a JSON object holding only bg_img, so only the background field is
		// changed on the server.
		JSONObject update = new JSONObject();
		try {
			update.put("bg_img", url);
		} catch (JSONException e2) {
			e2.printStackTrace();
		}
		WelvonixHttpClient.post(mActivity, "updateuser", update.toString(),
				new UpdateBackgroundResponseHandler(this, myInfo));
	}

	@Subscribe
	public void onEventMainThread(PostChangeEvent event) {
		// Finds the shown post with the event's post_id, copies its like and reply fields in
		// place, and stops at the first match. A post not on this list is left unchanged, but the
		// adapter is refreshed either way.
		for (NewPost v : postListUtil.getPost_list()) {
			if (v.post_id.equals(event.newPost.post_id)) {
				v.have_like = event.newPost.have_like;
			    v.like_count = event.newPost.like_count;
			    v.like_user_list = event.newPost.like_user_list;
			    v.reply_list = event.newPost.reply_list;
			    v.reply_count = event.newPost.reply_count;
				break;
			} else {
				continue;
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * Static accessors let the handler and listener objects, which only hold a fragment reference,
	 * read and write private fields. Each setter returns the value it assigned.
	 */
	public static double setLastCreateTime(UserProfileFragment fragment, double lastCreateTime) {
		return fragment.lastCreateTime = lastCreateTime;
	}

	public static Bitmap setBackgroundBitmap(UserProfileFragment fragment, Bitmap backgroundBitmap) {
		return fragment.backgroundBitmap = backgroundBitmap;
	}

	public static UserInfoAll getUserInfoData(UserProfileFragment fragment) {
		return fragment.userInfo;
	}

	public static UserInfoAll setUserInfoData(UserProfileFragment fragment, UserInfoAll userInfo) {
		return fragment.userInfo = userInfo;
	}

	/**
	 * Entry point for the unfollow confirmation listener; it keeps the isRequesting guard of
	 * unfollowUser.
	 */
	public static void runUnfollowUser(UserProfileFragment fragment, BaseActivity activity, NewUser user, int followSource) {
		fragment.unfollowUser(activity, user, followSource);
	}

	/**
	 * Lets the upload callback send the uploaded image URL to the server, which also shows the
	 * progress dialog.
	 */
	public static void sendBackgroundUpdate(UserProfileFragment fragment, String url) {
		fragment.updateBackgroundField(url);
	}

	public static boolean setLoadingMore(UserProfileFragment fragment, boolean loadingMore) {
		return fragment.isLoadingMore = loadingMore;
	}

	public static double setLastTime(UserProfileFragment fragment, double lastTime) {
		return fragment.lastTime = lastTime;
	}

	public static NewPostListUtil getPostListUtil(UserProfileFragment fragment) {
		return fragment.postListUtil;
	}

	/**
	 * The only way besides onCreateView to clear the follow request guard; until it is set false,
	 * follow taps do nothing.
	 */
	public static boolean setRequesting(UserProfileFragment fragment, boolean requesting) {
		return fragment.isRequesting = requesting;
	}

	public static UserProfileAdapter getAdapter(UserProfileFragment fragment) {
		return fragment.adapter;
	}

	public static boolean isLoadingMore(UserProfileFragment fragment) {
		return fragment.isLoadingMore;
	}

	public static ListView getPostListView(UserProfileFragment fragment) {
		return fragment.postList;
	}

	public static int getZoomThreshold(UserProfileFragment fragment) {
		return fragment.zoomThreshold;
	}

	public static RelativeLayout getHeaderLayout(UserProfileFragment fragment) {
		return fragment.headerLayout;
	}

	public static EmojiconTextView getBioText(UserProfileFragment fragment) {
		return fragment.bioText;
	}

	public static WelvonixPopupWindow getOptionsPopup(UserProfileFragment fragment) {
		return fragment.optionsPopup;
	}

	public static String getUserId(UserProfileFragment fragment) {
		return fragment.userId;
	}

	public static WelvonixPopupWindow getBackgroundPopup(UserProfileFragment fragment) {
		return fragment.backgroundPopup;
	}

	/**
	 * Must be called after userInfo has been set, since the chat click and the follow layout both
	 * read it.
	 */
	public static void setupFollowLayoutFor(UserProfileFragment fragment) {
		fragment.setupFollowLayout();
	}

	/**
	 * Reads userInfo, so it also needs the user info to be loaded first.
	 */
	public static void triggerLoadBackground(UserProfileFragment fragment) {
		fragment.loadBackgroundImage();
	}

	public static Bitmap getBackgroundBitmap(UserProfileFragment fragment) {
		return fragment.backgroundBitmap;
	}

	public static ImageView getFollowIcon(UserProfileFragment fragment) {
		return fragment.followIcon;
	}

	/**
	 * Static forms of the private click handlers, so that listeners built outside the instance can
	 * run the same actions as the view bindings.
	 */
	public static void onBackClick(UserProfileFragment fragment, View view) {
		fragment.onBackClick(view);
	}

	public static void handleFollowLayoutClickStatic(UserProfileFragment fragment, BaseActivity activity, NewUser user, int followSource, View view) {
		fragment.handleFollowLayoutClick(activity, user, followSource, view);
	}

	public static void onEditClick(UserProfileFragment fragment, View view) {
		fragment.onEditClick(view);
	}

	public static void handleUnfollowLayoutClick(UserProfileFragment fragment, BaseActivity activity, NewUser user, int followSource, View view) {
		fragment.handleUnfollowLayoutClick(activity, user, followSource, view);
	}

	public static void onChatClick(UserProfileFragment fragment, View view) {
		fragment.onChatClick(view);
	}

	public static void onOptionsClick(UserProfileFragment fragment, View view) {
		fragment.onOptionsClick(view);
	}
}
