/*
 * Shows a swipeable pager of post detail pages, one PhotoDetailFragment per post id in photoList.
 * onCreate calls initData to read intent extras, then lets saved instance state replace the list,
 * position and last_create_time before the adapter is attached. Touch-down, back and emoji input
 * go to the fragment at position. A popup offers Save when a URL is recorded for the current post,
 * then Delete or Report depending on whether the signed-in uid equals userId. Static methods that
 * take the activity read and write its private state and call its private methods.
 */
package co.welvonix.welvonix.post;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.welvonix.WelvonixPopupWindow;
import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.WelvonixPopuwidowUtil;
import co.welvonix.utils.Utils;

import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import unnamed.PhotoDetailListHandler;
import unnamed.PhotoDetailPageListener;
import unnamed.PhotoDetailPopupItemListener;
import unnamed.PhotoDetailShareClickListener;

public class PhotoDetailActivity extends BaseActivity implements
        EmojiconGridFragment.OnEmojiconClickedListener, EmojiconsFragment.OnEmojiconBackspaceClickedListener {

    /**
     * Defaults to 2 when the intent lacks the extra. It decides how initData builds photoList and
     * which keys onSaveInstanceState writes.
     */
    public int photo_detail_type;// 0个人发布 1宠物档案 2首页大图详情
    private ViewPager photoPager;
    private PhotoPagerAdapter pagerAdapter;
    private String userId;
    /**
     * Ordered post ids behind the pager: getCount is its size and position indexes into it.
     */
    private ArrayList<String> photoList;
    public String photoId;
    private String petId;
    private NewPost lastPhoto;
    /**
     * Once set true through setNoMorePhoto, loadMorePhotos sends no further request.
     */
    private boolean noMorePhoto;
    /**
     * Index of the page in view, changed through setPosition. getCurrentFragment,
     * getCurrentPhotoUrl and performMenuAction all read it.
     */
    private int position;

    public boolean isShowSoftware;

    /**
     * Reset to 0 in onCreate and otherwise only read or written through getLastTime and
     * setLastTime.
     */
    private long lastTime;
    private int menuTextId;
    /**
     * Maps post id to image URL, filled by addPhotoUrl. A post with no entry gets no Save item in
     * the menu.
     */
    private HashMap<String, String> photoUrls;

    public boolean needMoveToBottom;

    private WelvonixPopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_detail);

        setActionBarTitle(R.string.upload);
        setActionBarImage(R.drawable.etc);
        // Stays up until onGetPhotoInfo calls hideMyDialog.
        showMyDialog(true);

        noMorePhoto = false;
        petId = null;
        userId = null;
        lastPhoto = null;
        lastTime = 0;

        photoUrls = new HashMap<String, String>();

        last_create_time = 0;

        // initData must run first so saved state can override it. Type 0 saves no photoArray, so
        // after recreation its one-item list is rebuilt from the intent's photoId.
        initData();
        if (savedInstanceState != null) {
            ArrayList<String> savedList = savedInstanceState.getStringArrayList("photoArray");
            if (savedList != null) {
                photoList = savedList;
            }
            // Falls back to the value initData read from the intent when the bundle lacks the key.
            position = savedInstanceState.getInt("position", position);
            last_create_time = savedInstanceState.getDouble("last_create_time", last_create_time);
        }
        photoPager = (ViewPager) findViewById(R.id.viewpager);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());
        photoPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current one alive instead of rebuilding
        // them.
        photoPager.setOffscreenPageLimit(3);
        photoPager.setOnPageChangeListener(new PhotoDetailPageListener(this));
        // Called after setAdapter so the restored index is applied against the adapter's count.
        photoPager.setCurrentItem(position);

        actionbar_image.setOnClickListener(new PhotoDetailShareClickListener(
                this));

    }

    public void initData() {
        mLog("getIntent");
        Intent it = getIntent();
        photo_detail_type = it.getIntExtra("photo_detail_type", 2);
        if (photo_detail_type == 0) {
            // 个人单独帖子
            photoId = it.getStringExtra("photoId");
            photoList = new ArrayList<String>();
            photoList.add(photoId);
        } else if (photo_detail_type == 1) {
            // 宠物帖子
            petId = it.getStringExtra("petId");
            photoList = it.getStringArrayListExtra("photoArray");
        } else if (photo_detail_type == 2) {
            // 首页全部帖子
            photoId = it.getStringExtra("photoId");
            photoList = new ArrayList<String>();
            photoList.add(photoId);
        }

        // Defaults to 0, the first entry of photoList.
        position = it.getIntExtra("position", 0);
        last_create_time = it.getDoubleExtra("last_create_time", 0);
        isShowSoftware = it.getBooleanExtra("isShowSoftware", false);
        needMoveToBottom = it.getBooleanExtra("needMoveToBottom", false);
    }

    private void showMenu() {
        // userId stays null until setUserId is called, and equals with a null argument is false,
        // so the menu shows Report until then.
        if (getMyInfo().uid.equals(userId)) {
            menuTextId = R.string.delete;
        } else {
            menuTextId = R.string.report;
        }

        if (Utils.isStringNotNull(getCurrentPhotoUrl())) {// 为图片详情界面时添加保存选项
            showMenuPopup(menuTextId);
        } else {
            showMenuPopup(menuTextId);
        }
    }

    private void showMenuPopup(int menuText) {
        // Items are added in order, Save first, then Delete or Report, then Cancel. The owner of a
        // post with a known URL gets [Save, Delete, Cancel]; without a URL it is [Delete, Cancel].
        LinkedList<String> menuList = new LinkedList<String>();
        if (Utils.isStringNotNull(getCurrentPhotoUrl())) {//图片详情界面才有保存
            menuList.add(getResources().getString(R.string.save));
        }
        menuList.add(getResources().getString(menuText));
        menuList.add(mActivity.getResources().getString(R.string.cancel));

        popupWindow = new WelvonixPopupWindow(mActivity, menuList, menuClickListener);
        popupWindow.showPopupWindow();
    }

    private WelvonixPopuwidowUtil postUtil;

    private void savePhoto() {
        // Renders the current fragment's share image view into a Bitmap. postUtil must already be
        // set through setPostUtil.
        Bitmap shareImage = BitmapUtils.convertViewToBitmap(pagerAdapter.getCurrentFragment().getShareImage());

        postUtil.savePhoto(shareImage);
    }

    private View.OnClickListener menuClickListener = new PhotoDetailPopupItemListener(this);

    private void performMenuAction() {
        // The owner of the post gets delete and anyone else gets report, matching the menu text
        // chosen in showMenu.
        if (getMyInfo().uid.equals(userId)) {// 删除照片
            // Uses photoList at position rather than photoId, so it acts on the page in view.
            postUtil.deleteNewPost(photoList.get(position), true);
        } else {// 举报照片
            postUtil.reportNewPost(photoList.get(position));
        }
    }

    private String getCurrentPhotoUrl() {
        // Returns null when no URL has been recorded for this id yet, which hides Save.
        String url = photoUrls.get(photoList.get(position));
        return url;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Uses the same keys as initData; onCreate reads the list, position and cursor back
        // after initData.
        outState.putInt("photo_detail_type", photo_detail_type);
        // Types 1 and 2 save photoArray, so posts loaded while paging survive recreation.
        if (photo_detail_type == 0) {
            outState.putString("photoId", photoId);
        } else if (photo_detail_type == 1) {
            outState.putString("petId", petId);
            mLog("onSaveInstanceState()::photoList.size():" + photoList.size());
            outState.putStringArrayList("photoArray", photoList);
        } else if (photo_detail_type == 2) {
            outState.putString("photoId", photoId);
            outState.putStringArrayList("photoArray", photoList);
        }
        outState.putInt("position", position);
        outState.putDouble("last_create_time", last_create_time);
        outState.putBoolean("isShowSoftware", isShowSoftware);
        outState.putBoolean("needMoveToBottom", needMoveToBottom);
        super.onSaveInstanceState(outState);
    }

    /**
     * A second call with the same id replaces the earlier URL.
     */
    public void addPhotoUrl(String photoId, String photoUrl) {
        photoUrls.put(photoId, photoUrl);
    }

    public class PhotoPagerAdapter extends FragmentStatePagerAdapter {

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Each page is built from photoList at the requested index plus the activity's type
            // and flags, so pages added to the list get fragments too.
            return PhotoDetailFragment.newInstance(photo_detail_type,
                    photoList.get(position), isShowSoftware, needMoveToBottom);
        }

        @Override
        public int getCount() {
            return photoList.size();
        }

        public PhotoDetailFragment getCurrentFragment() {
            // Ignores any index parameter and uses the activity's position.
            // FragmentStatePagerAdapter.instantiateItem returns the fragment already created for
            // that index when one exists.
            return (PhotoDetailFragment) pagerAdapter.instantiateItem(
                    photoPager, position);
        }

    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setLastPhoto(NewPost lastPhoto) {
        this.lastPhoto = lastPhoto;
    }

    public NewPost getLastPhoto() {
        return lastPhoto;
    }

    public void onGetPhotoInfo() {
        hideMyDialog();
    }

    /**
     * 加载更多帖子
     */
    private void loadMorePhotos() {
        mLog("getMorePhoto()::noMorePhoto:" + noMorePhoto);
        mLog("getMorePhoto()::photo_detail_type:" + photo_detail_type);
        // Only types 1 and 2 page through posts. create_time is the cursor as text; a cursor of 0
        // is sent as "0.0". count asks for 10 posts.
        if (!noMorePhoto && (photo_detail_type == 1 || photo_detail_type == 2)) {// 加载更多帖子
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("count", "10");
            params.put("create_time", String.valueOf(last_create_time));
            params.put("pet_id", petId);
            mLog("getMorePhoto()::petId:" + petId);
            mLog("petphoto::param=" + params.toString());
            WelvonixHttpClient.get(mActivity, "petphoto", params, new PhotoDetailListHandler(this));
        }
    }

    /**
     * Stores the new cursor before requesting, so the request uses this create_time.
     */
    public void setPhotoInfo(double create_time) {
        last_create_time = create_time;
        loadMorePhotos();
    }

    public boolean isGetPetId() {
        return petId != null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN goes to the fragment first. If the fragment returns true, the event is
        // consumed and views never see it; every other action goes straight to super.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            boolean handleReturn = pagerAdapter.getCurrentFragment()
                    .onTouchEvent(ev);
            if (handleReturn) {
                return true;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        }

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onEmojiconBackspaceClicked(View v) {
        // Forwards the emoji keyboard's backspace to the page in view.
        pagerAdapter.getCurrentFragment().onEmojiconBackspaceClicked(v);
    }

    @Override
    public void onEmojiconClicked(Emojicon emojicon) {
        // Forwards the chosen emoji to the page in view.
        pagerAdapter.getCurrentFragment().onEmojiconClicked(emojicon);
    }

    @Override
    public void onBackPressed() {
        // A true result from onBack means the fragment handled back itself; otherwise the normal
        // back behaviour runs.
        if (!pagerAdapter.getCurrentFragment().onBack()) {
            super.onBackPressed();
        }
    }

    /**
     * Returns the field itself, not a copy, so adding ids changes what the adapter counts.
     */
    public static ArrayList<String> getPhotoList(PhotoDetailActivity activity) {
        return activity.photoList;
    }

    public static void loadMorePhotos(PhotoDetailActivity activity) {
        activity.loadMorePhotos();
    }

    /**
     * Returns the value it stored, e.g. setPosition(activity, 3) returns 3.
     */
    public static int setPosition(PhotoDetailActivity activity, int position) {
        activity.position = position;
        return position;
    }

    public static PhotoPagerAdapter getPagerAdapter(PhotoDetailActivity activity) {
        return activity.pagerAdapter;
    }

    public static boolean isNoMorePhoto(PhotoDetailActivity activity) {
        return activity.noMorePhoto;
    }

    /**
     * Like setPosition, it returns the stored flag.
     */
    public static boolean setNoMorePhoto(PhotoDetailActivity activity, boolean noMorePhoto) {
        activity.noMorePhoto = noMorePhoto;
        return noMorePhoto;
    }

    public static long getLastTime(PhotoDetailActivity activity) {
        return activity.lastTime;
    }

    public static long setLastTime(PhotoDetailActivity activity, long lastTime) {
        activity.lastTime = lastTime;
        return lastTime;
    }

    public static WelvonixPopupWindow getPopupWindow(PhotoDetailActivity activity) {
        return activity.popupWindow;
    }

    public static String getCurrentPhotoUrl(PhotoDetailActivity activity) {
        return activity.getCurrentPhotoUrl();
    }

    public static void savePhoto(PhotoDetailActivity activity) {
        activity.savePhoto();
    }

    public static void performMenuAction(PhotoDetailActivity activity) {
        activity.performMenuAction();
    }

    public static String getUserId(PhotoDetailActivity activity) {
        return activity.userId;
    }

    /**
     * Must run before savePhoto or performMenuAction, which both call methods on postUtil.
     */
    public static WelvonixPopuwidowUtil setPostUtil(PhotoDetailActivity activity, WelvonixPopuwidowUtil postUtil) {
        activity.postUtil = postUtil;
        return postUtil;
    }

    public static void showMenu(PhotoDetailActivity activity) {
        activity.showMenu();
    }
}
