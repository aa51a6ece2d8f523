/*
 * Shows one user's profile: a scrolling list of that user's posts under a header whose background
 * image stretches when pulled down, plus follow, message and ban controls when the profile is
 * someone else's. onCreateView reads the user id, binds views, measures the header scroll offset,
 * builds the adapter and sends the first "userinfoall" request. Separate listener and handler
 * objects call back through the static accessors at the end to read or set userInfo, createTime,
 * loadingMore and followPending. Follow and unfollow share followPending, so only one of those
 * requests runs at a time. A picked photo is uploaded first, and its returned key is then posted
 * to "updateuser".
 */
package co.welvonix.welvonix.home.user;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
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
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.httpmodule.bean.UserInfoAll;
import co.welvonix.listeners.PauseOnScrollListener;
import co.welvonix.welvonix.WelvonixPopupWindow;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.profile.EditProfileActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.WelvonixPopuwidowUtil;
import co.welvonix.utils.WelvonixQiniuHelper;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.utils.Utils;

import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.HashMap;
import java.util.LinkedList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ProfileFragmentClickListener;
import unnamed.ProfileFragmentClickListener2;
import unnamed.ProfileFragmentClickListener4;
import unnamed.ProfileFragmentClickListener3;
import unnamed.ProfileFragmentActivityClickListener;
import unnamed.ProfileFragmentActivityClickListener2;
import unnamed.UserProfileScrollListener;
import unnamed.BanUserClickListener;
import unnamed.ChangeBackgroundClickListener;
import unnamed.UserInfoResponseHandler;
import unnamed.FollowUserHandler;
import unnamed.FollowConfirmListener;
import unnamed.UnfollowUserHandler;
import unnamed.UploadAvatarHandler;
import unnamed.AvatarUpdateHandler;

/**
 * Expects a "userId" argument, which newInstance supplies; mActivity and context come from
 * BaseFragment.
 */
public class UserProfileFragment extends BaseFragment {

    private LinearLayout sendMessageLayout;
    private LinearLayout followLayout;
    private ImageView followImage;
    private LinearLayout bottomLayout;
    private TextView followText;
    private LinearLayout backLayout;
    private TextView editText;
    private ImageView moreImage;
    private RelativeLayout topLayout;
    private EmojiconTextView titleText;
    private View bottomDivider;
    /**
     * Both popups are rebuilt each time they are shown, so these fields hold only the most
     * recently shown instance.
     */
    private WelvonixPopupWindow banPopup;
    private WelvonixPopupWindow backgroundPopup;

    private String userId;
    /**
     * True when the profile belongs to the logged-in user; it switches the toolbar between the
     * edit button and the more menu, and hides the message and follow bar.
     */
    private boolean isSelf;
    private ListView listView;

    private UserProfileAdapter adapter;

    /**
     * Paging cursor sent as "create_time" on follow-up requests; callbacks write it through
     * setCreateTime.
     */
    private double createTime;
    private double pendingCreateTime;
    /**
     * Set when a follow or unfollow request starts and cleared only through setFollowPending;
     * while it is set, further follow or unfollow clicks are ignored.
     */
    private boolean followPending;
    public boolean isUpdateBackground;
    /**
     * Set by getUserInfo for paging requests; it is cleared through setLoadingMore and read
     * through isLoadingMore.
     */
    private boolean loadingMore;
    private boolean zooming;
    private float touchStartY;
    /**
     * Written on the AsyncTask worker thread and read on the main thread by onPostExecute and
     * onTouchEvent.
     */
    private Bitmap backgroundBitmap;
    private BackgroundImageTask backgroundTask;
    private UserInfoAll userInfo;
    /**
     * Snapshot taken on ACTION_DOWN, so one gesture keeps a consistent answer even if the bitmap
     * arrives mid-gesture.
     */
    private boolean hasBackgroundBitmap;
    /**
     * Header height of 96dp minus the action bar height in pixels; for example, if dp2px gives 288
     * and the bar is 168px, the offset is 120.
     */
    private int scrollOffset;
    public WelvonixPopuwidowUtil popupUtil;

    private NewPostListUtil postListUtil;

    public static UserProfileFragment newInstance(String userId) {
        UserProfileFragment fragment = new UserProfileFragment();
        Bundle args = new Bundle();
        args.putString("userId", userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getArguments() is null unless the fragment was built with newInstance, so creating it
        // any other way fails here.
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        Bundle args = getArguments();
        userId = args.getString("userId");
        popupUtil = new WelvonixPopuwidowUtil(mActivity);

        bindViews(view);

        // State is reset on every view creation because the fragment instance can outlive a
        // destroyed view and have its view created again.
        createTime = 0.0d;
        pendingCreateTime = 0.0d;
        followPending = false;
        isUpdateBackground = false;
        zooming = false;

        // Reads the theme's action bar height; the TypedArray must be recycled after use.
        TypedArray actionbarSizeTypedArray = context.getTheme().obtainStyledAttributes(new int[]{
                android.R.attr.actionBarSize
        });
        int actionBarSize = (int) actionbarSizeTypedArray.getDimension(0, 0);
        actionbarSizeTypedArray.recycle();
        scrollOffset = Utils.dp2px(context, 96) - actionBarSize;

        initListView(view);

        mActivity.hideActionBar();
        showMyDialog(R.string.loading, true);
        // First page: isFirst is true, so no create_time cursor is sent.
        getUserInfo(true);

        // Registered once the views and adapter exist, and unregistered in onDestroyView, so
        // events never reach a torn-down list.
        EventBus.getDefault().register(this);

        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        if (backgroundTask != null && !backgroundTask.isCancelled()) {
            // cancel(false) lets doInBackground run to completion, but AsyncTask then skips
            // onPostExecute, so the adapter of a dead view is never updated.
            backgroundTask.cancel(false);
            backgroundTask = null;
        }
        super.onDestroyView();
    }

    private void bindViews(View view) {
        sendMessageLayout = (LinearLayout) view.findViewById(R.id.layout_send_message);
        followLayout = (LinearLayout) view.findViewById(R.id.layout_follow);
        followImage = (ImageView) view.findViewById(R.id.image_follow);
        bottomLayout = (LinearLayout) view.findViewById(R.id.layout_bottom);
        followText = (TextView) view.findViewById(R.id.text_follow);
        backLayout = (LinearLayout) view.findViewById(R.id.layout_back);
        editText = (TextView) view.findViewById(R.id.text_edit);
        moreImage = (ImageView) view.findViewById(R.id.image_etc);
        topLayout = (RelativeLayout) view.findViewById(R.id.layout_top);
        titleText = (EmojiconTextView) view.findViewById(R.id.text_title);
        bottomDivider = view.findViewById(R.id.view_bottom_divider);

        // Compares against the logged-in user's uid; it throws if that uid is null.
        isSelf = getMyInfo().uid.equals(userId);
        backLayout.setVisibility(View.VISIBLE);
        // The back button finishes the whole host activity through finishActivity.
        backLayout.setOnClickListener(ProfileFragmentClickListener.create(this));

        if (isSelf) {
            bottomDivider.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
            moreImage.setVisibility(View.GONE);
            editText.setVisibility(View.VISIBLE);
            editText.setOnClickListener(ProfileFragmentClickListener2.create(this));
        } else {
            bottomDivider.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
            moreImage.setVisibility(View.VISIBLE);
            editText.setVisibility(View.GONE);
            moreImage.setOnClickListener(ProfileFragmentClickListener4.create(this));
        }
    }

    private void finishActivity(View view) {
        mActivity.finish();
    }

    private void startEditProfile(View view) {
        ActivityUtils.startActivity(mActivity, EditProfileActivity.class);
    }

    private void handleMoreClick(View view) {
        showBanPopup();
    }

    /**
     * The transparent ColorDrawable selector removes the row highlight on press.
     */
    private void initListView(View view) {
        listView = (ListView) view.findViewById(R.id.listview);
        listView.setSelector(new ColorDrawable(0));
        boolean isMyself = getMyInfo().uid.equals(userId);
        mFragment
                .mLog("userprofile-fragment--oncreateview--call adapter");
        postListUtil = new NewPostListUtil(this, false);
        postListUtil.setShowFollowButton(false);
        adapter = new UserProfileAdapter(mActivity, this, userId, isMyself, postListUtil);
        // PauseOnScrollListener wraps the profile's own scroll listener, which reads scrollOffset,
        // topLayout and titleText through the accessors.
        listView.setOnScrollListener(new PauseOnScrollListener(new UserProfileScrollListener(this)));
        listView.setAdapter(adapter);
    }

    /**
     * Not an override: the host passes raw touch events in, and a true return means the event
     * drove the header zoom. Trace: the list top is 0 at rawY 500, a move to 620 gives diff 120
     * and setZoomDiff(120), returning true; a move to 480 gives diff -20 and returns false;
     * ACTION_UP returns the result of resetZoom.
     */
    public boolean onTouchEvent(MotionEvent ev) {
        boolean isZooming = false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (backgroundBitmap == null) {
                hasBackgroundBitmap = false;
            } else {
                hasBackgroundBitmap = true;
            }
        }

        if (hasBackgroundBitmap) {
            // A touch outside the list ends any zoom and restores the header.
            if (!Utils.isInView(listView, ev.getRawX(), ev.getRawY())) {
                adapter.resetZoom();
                zooming = false;
            } else {
                // Zoom may begin only when the first visible row's top sits at 0, meaning the list
                // is not scrolled into that row.
                int top = listView.getChildAt(0).getTop();

                // The start point comes from whichever event first finds the list at the top, not
                // necessarily ACTION_DOWN.
                if (!zooming && top == 0) {
                    touchStartY = ev.getRawY();
                    zooming = true;
                    adapter.initZoom();
                }

                if (zooming) {
                    switch (ev.getActionMasked()) {
                        case MotionEvent.ACTION_UP:
                            zooming = false;
                            isZooming = adapter.resetZoom();
                            break;

                        case MotionEvent.ACTION_MOVE:
                            float diffY = ev.getRawY() - touchStartY;
                            // Only downward drags past the start point stretch the header; upward
                            // moves leave the last zoom as it is.
                            if (diffY > 0) {
                                adapter.setZoomDiff(diffY);
                                isZooming = true;
                            }
                            break;

                        default:
                            break;
                    }
                }
            }
        }

        return isZooming;
    }

    /**
     * Two entries: ban or unban, depending on whether userId is already in the logged-in user's
     * ban_list, followed by cancel.
     */
    private void showBanPopup() {
        LinkedList<String> paramList = new LinkedList<String>();

        if (getMyInfo().ban_list.contains(userId)) {
            paramList.add(getResources().getString(R.string.cancel_ban));

        } else {
            paramList.add(getResources().getString(R.string.ban));

        }

        paramList.add(mActivity.getResources().getString(R.string.cancel));
        banPopup = new WelvonixPopupWindow(mActivity, paramList, banListener);
        banPopup.showPopupWindow();
    }

    /**
     * Two entries, change background and cancel, handled by backgroundListener.
     */
    public void showChangeBackgroundPopupWindow() {
        LinkedList<String> paramList = new LinkedList<String>();
        paramList.add(getResources().getString(R.string.change_background));
        paramList.add(mActivity.getResources().getString(R.string.cancel));
        backgroundPopup = new WelvonixPopupWindow(mActivity, paramList, backgroundListener);
        backgroundPopup.showPopupWindow();
    }

    /**
     * Requests 24 items. On paging calls, loadingMore is set and the current createTime cursor is
     * added.
     */
    public void getUserInfo(final boolean isFirst) {
        mLog("PATH : UserProfileFragment getUserInfo " + Utils.getMemoryInfo());
        if (isFirst == false) {
            loadingMore = true;
        }

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("count", "24");
        params.put("uid", userId);

        if (isFirst == false) {
            // createTime is a double, so String.valueOf can produce scientific notation; for
            // example, 1500000000.0 is sent as "1.5E9".
            params.put("create_time", String.valueOf(createTime));
        }

        // The handler receives isFirst, so it can tell a full load from an appended page.
        WelvonixHttpClient.get(mActivity, "userinfoall", params, new UserInfoResponseHandler(this, isFirst));
    }

    /**
     * Status 3 marks follow actions that start from this profile page; onFollowButtonClicked
     * reports analytics only for that status.
     */
    private void bindBottomButtons() {
        sendMessageLayout.setOnClickListener(ProfileFragmentClickListener3.create(this));
        if (isSelf == false) {
            setProfileFollowLayout(mActivity, userInfo, 3);
        }
    }

    private void handleSendMessageClick(View view) {
        // "userprofile" is passed as the source tag for the chat screen.
        ActivityUtils.startChatActivity(mActivity, userInfo.uid, userInfo.pic, userInfo.name, "userprofile");
        Utils.reportEventToUmeng("他人资料：点击聊天按钮的数量");
    }

    /**
     * Does nothing until initListView has created the adapter; it reloads the first page of user
     * info, and also the posts when the adapter is in list mode.
     */
    public void reload() {
        if (adapter != null) {
            adapter.setIsRunned(false);
            adapter.notifyDataSetChanged();
            if (userId != null) {
                getUserInfo(true);
                if (adapter.getPhotoStatus() == UserProfileAdapter.PHOTO_STATUS_LIST) {
                    adapter.getUserAllPost(true);
                }
            }
        }
    }

    /**
     * Membership of userInfo.uid in the logged-in user's follow_id_list decides the label and the
     * click action: not followed leads to follow, already followed leads to an unfollow
     * confirmation. The 0 or 1 passed to getProfileFollowImage, together with is_fan, picks the
     * icon.
     */
    public void setProfileFollowLayout(BaseActivity mActivity, NewUser userInfo, int status) {
        if (mActivity.getMyInfo().follow_id_list.indexOf(userInfo.uid) == -1) {
            followText.setText(R.string.add_follow);
            followImage.setImageResource(Utils.getProfileFollowImage(0, userInfo.is_fan));
            followLayout
                    .setOnClickListener(ProfileFragmentActivityClickListener.create(this, mActivity, userInfo, status));
        } else {
            followText.setText(R.string.followed);
            followImage.setImageResource(Utils.getProfileFollowImage(1, userInfo.is_fan));
            followLayout
                    .setOnClickListener(ProfileFragmentActivityClickListener2.create(this, mActivity, userInfo, status));
        }
    }

    private void onFollowButtonClicked(BaseActivity mActivity, NewUser userInfo, int status, View view) {
        follow(mActivity, userInfo, status);
        if (status == 3) {
            Utils.reportEventToUmeng("他人资料：点击关注按钮的数量");
        }
    }

    private void onFollowClicked(BaseActivity mActivity, NewUser userInfo, int status, View view) {
        confirmUnfollow(mActivity, userInfo, status);
    }


    /**
     * Optimistic: the icon switches to its followed state before the server answers; the body is
     * {"to_uid": uid}.
     */
    private void follow(BaseActivity mActivity, NewUser userInfo, int status) {
        NewUser myInfo = mActivity.getMyInfo();
        if (followPending == false) {
            followPending = true;
            JSONObject postParams = new JSONObject();
            try {
                postParams.put("to_uid", userInfo.uid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            followImage.setImageResource(Utils.getProfileFollowImage(1, userInfo.is_fan));
            WelvonixHttpClient.post(mActivity, "follow", postParams.toString(),
                    new FollowUserHandler(this, myInfo, userInfo, mActivity, status));
        }
    }

    /**
     * Unfollow needs confirmation; FollowConfirmListener reaches unfollow through performUnfollow.
     */
    private void confirmUnfollow(BaseActivity mActivity, NewUser userInfo, int status) {
        new WelvonixDialog(mActivity, "是否取消关注？", 15, new FollowConfirmListener(this,
                mActivity, userInfo, status)).showDialog();
    }

    /**
     * Same guard and optimistic icon change as follow, but it sends a DELETE to "follow" with
     * to_uid as a parameter instead of a JSON body.
     */
    private void unfollow(BaseActivity mActivity, NewUser userInfo, int status) {
        NewUser myInfo = mActivity.getMyInfo();
        if (followPending == false) {
            followPending = true;
            followImage.setImageResource(Utils.getProfileFollowImage(0, userInfo.is_fan));
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("to_uid", userInfo.uid);
            WelvonixHttpClient.delete(mActivity, "follow", params, new UnfollowUserHandler(this, myInfo,
                    userInfo, mActivity, status));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results matter. The two request codes are checked independently: FRIENDS
        // shares a post, PICK_PHOTO uploads a new background.
        if (resultCode == mActivity.RESULT_OK) {
            if (requestCode == ActivityUtils.FRIENDS) {
                postListUtil.sharePostToFriend(data);
            }

            if (requestCode == ActivityUtils.PICK_PHOTO) {
                uploadBackground();
            }
        }
    }

    /**
     * Uses bg_img when it is set, and falls back to the avatar pic otherwise; the task is stored
     * so onDestroyView can cancel it.
     */
    private void loadBackground() {
        String url;
        if (Utils.isStringNull(userInfo.bg_img)) {
            url = userInfo.pic;
            backgroundTask = new BackgroundImageTask();
            backgroundTask.execute(url);
        } else {
            url = userInfo.bg_img;
            backgroundTask = new BackgroundImageTask();
            backgroundTask.execute(url);
        }
    }

    /**
     * Uploads the file at the path from Utils.getBackgroundImageName; UploadAvatarHandler gets
     * that path and can pass the resulting key to updateBackground.
     */
    private void uploadBackground() {
        mLog("uploadQiniu showMyDialog");
        showMyDialog(R.string.uploading_photo, false);
        isUpdateBackground = true;
        String filePath = Utils.getBackgroundImageName(context);
        WelvonixQiniuHelper.getInstance().uploadQiniu(mActivity, "liuliutest",
                filePath, new UploadAvatarHandler(this, filePath));
    }

    /**
     * Posts {"bg_img": key} to "updateuser"; the handler receives the logged-in user's info taken
     * before the request.
     */
    private void updateUserBackground(String key) {
        NewUser curUserInfo = getMyInfo();
        mLog("updateUser showMyDialog");
        showMyDialog("正在修改资料", false);
        JSONObject params = new JSONObject();
        try {
            params.put("bg_img", key);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        WelvonixHttpClient.post(mActivity, "updateuser", params.toString(), new AvatarUpdateHandler(this, curUserInfo));
    }

    @Subscribe
    public void onEventMainThread(PostChangeEvent event) {
        // Copies only the like and reply fields into the first post with the same post_id; the
        // list is refreshed even when no post matches.
        for (NewPost post : postListUtil.getPost_list()) {
            if (post.post_id.equals(event.newPost.post_id)) {
                post.have_like = event.newPost.have_like;
                post.like_count = event.newPost.like_count;
                post.like_user_list = event.newPost.like_user_list;
                post.reply_list = event.newPost.reply_list;
                post.reply_count = event.newPost.reply_count;
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Inner class, so it holds the fragment and writes backgroundBitmap directly; the single
     * parameter is the image URL.
     */
    public class BackgroundImageTask extends AsyncTask<String, Void, Void> {

        @Override
        protected Void doInBackground(String... params) {
            String url = params[0];
            // Tells the loader whether the URL is the avatar fallback, by checking again whether
            // bg_img is empty.
            boolean noBackgroundImage = Utils.isStringNull(getUserInfoAll(UserProfileFragment.this).bg_img);
            backgroundBitmap = Utils.getUserImageBackground(context, url, noBackgroundImage);
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // The bitmap is handed to the adapter only if both the adapter and a decoded bitmap
            // exist.
            if (getAdapter(UserProfileFragment.this) != null) {
                if (backgroundBitmap != null) {
                    getAdapter(UserProfileFragment.this).setAvatarBitmap(backgroundBitmap);
                }
            }
        }

    }

    /**
     * Created when the fragment is constructed, before any popup exists; both listeners reach the
     * fragment through the accessors.
     */
    private View.OnClickListener banListener = new BanUserClickListener(this);
    private View.OnClickListener backgroundListener = new ChangeBackgroundClickListener(this);

    // Accessors used by the listener and response handler classes.

    public static double setCreateTime(UserProfileFragment instance, double createTime) {
        instance.createTime = createTime;
        return createTime;
    }

    public static UserInfoAll getUserInfoAll(UserProfileFragment instance) {
        return instance.userInfo;
    }

    public static UserInfoAll setUserInfoAll(UserProfileFragment instance, UserInfoAll userInfo) {
        instance.userInfo = userInfo;
        return userInfo;
    }

    public static BackgroundImageTask setBackgroundTask(UserProfileFragment instance, BackgroundImageTask task) {
        instance.backgroundTask = task;
        return task;
    }

    /**
     * Reached from the unfollow confirmation dialog.
     */
    public static void performUnfollow(UserProfileFragment instance, BaseActivity mActivity, NewUser userInfo, int status) {
        instance.unfollow(mActivity, userInfo, status);
    }

    /**
     * Reached after a background upload returns its storage key.
     */
    public static void updateBackground(UserProfileFragment instance, String key) {
        instance.updateUserBackground(key);
    }

    public static boolean setLoadingMore(UserProfileFragment instance, boolean loadingMore) {
        instance.loadingMore = loadingMore;
        return loadingMore;
    }

    public static double setPendingCreateTime(UserProfileFragment instance, double pendingCreateTime) {
        instance.pendingCreateTime = pendingCreateTime;
        return pendingCreateTime;
    }

    public static NewPostListUtil getPostListUtil(UserProfileFragment instance) {
        return instance.postListUtil;
    }

    public static boolean setFollowPending(UserProfileFragment instance, boolean followPending) {
        instance.followPending = followPending;
        return followPending;
    }

    public static UserProfileAdapter getAdapter(UserProfileFragment instance) {
        return instance.adapter;
    }

    public static boolean isLoadingMore(UserProfileFragment instance) {
        return instance.loadingMore;
    }

    public static ListView getListView(UserProfileFragment instance) {
        return instance.listView;
    }

    public static int getScrollOffset(UserProfileFragment instance) {
        return instance.scrollOffset;
    }

    public static RelativeLayout getTopLayout(UserProfileFragment instance) {
        return instance.topLayout;
    }

    public static EmojiconTextView getTitleText(UserProfileFragment instance) {
        return instance.titleText;
    }

    public static WelvonixPopupWindow getBanPopup(UserProfileFragment instance) {
        return instance.banPopup;
    }

    public static String getUserId(UserProfileFragment instance) {
        return instance.userId;
    }

    public static WelvonixPopupWindow getBackgroundPopup(UserProfileFragment instance) {
        return instance.backgroundPopup;
    }

    public static void bindBottomButtonsOf(UserProfileFragment instance) {
        instance.bindBottomButtons();
    }

    public static void loadBackgroundOf(UserProfileFragment instance) {
        instance.loadBackground();
    }

    public static ImageView getFollowImage(UserProfileFragment instance) {
        return instance.followImage;
    }

    /**
     * Back button callback: finishes the host activity.
     */
    public static void onFragmentViewClick(UserProfileFragment instance, View view) {
        instance.finishActivity(view);
    }

    /**
     * Follow click when the user is not yet followed.
     */
    public static void onUserClick(UserProfileFragment instance, BaseActivity mActivity, NewUser userInfo, int status, View view) {
        instance.onFollowButtonClicked(mActivity, userInfo, status, view);
    }

    /**
     * Edit button callback, shown only on the user's own profile.
     */
    public static void onFragmentButtonClick(UserProfileFragment instance, View view) {
        instance.startEditProfile(view);
    }

    /**
     * Click when the user is already followed: asks before unfollowing.
     */
    public static void onUserActionClick(UserProfileFragment instance, BaseActivity mActivity, NewUser userInfo, int status, View view) {
        instance.onFollowClicked(mActivity, userInfo, status, view);
    }

    /**
     * More-menu callback: opens the ban or unban popup.
     */
    public static void onFragmentMenuClick(UserProfileFragment instance, View view) {
        instance.handleMoreClick(view);
    }

    /**
     * Send-message callback: opens the chat screen for userInfo.
     */
    public static void onFragmentIconClick(UserProfileFragment instance, View view) {
        instance.handleSendMessageClick(view);
    }

}
