/*
 * Pages through photos, one fragment per id, in a ViewPager. The photo ids, start position and a
 * create-time cursor come from the intent, and saved state overrides the list, position and
 * cursor. Type 0 and type 2 start from a single photoId, while type 1 takes a prepared list and a
 * petId. Touch-down, back-key and emoji keyboard events go to the current page fragment first. The
 * action popup offers save (only once a URL is known), then delete for the viewer's own photo or
 * report otherwise, then cancel. Each setPhotoInfo call moves the cursor and asks "petphoto" for
 * 10 more.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewPost;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixPopuwidowUtil;
import co.welvonix.utils.Utils;

import com.loopj.android.http.RequestParams;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import unnamed.PhotoPageChangeListener;
import unnamed.PhotoBackClickListener;
import unnamed.PhotoPopupItemClickListener;
import unnamed.MorePhotoResponseHandler;
import unnamed.PhotoPagerAdapter;

public class PhotoDetailActivity extends BaseActivity implements EmojiconGridFragment.OnEmojiconClickedListener,EmojiconsFragment.OnEmojiconBackspaceClickedListener{
	private ViewPager photoPager;
	private PhotoPagerAdapter pagerAdapter;
	/**
	 * Maps photo id to image URL, filled through addPhotoUrl. An id with no entry hides the save
	 * option.
	 */
	private HashMap<String,String> photoUrlMap;

	public String photoId;
	private String petId;
	/**
	 * Owner of the current photo. It is compared with the viewer's uid to choose between delete
	 * and report.
	 */
	private String userId;
	private NewPost lastPhoto;
	private int currentPosition;
	/**
	 * Expected values are 0, 1 or 2, with 2 as the default when the intent carries none.
	 */
	public int photo_detail_type;
	private ArrayList<String> photoIds;
	/**
	 * When true, loadMorePhotos sends nothing.
	 */
	private boolean noMorePhoto;
	private long lastLoadTime;
	public boolean isShowSoftware;
	public boolean needMoveToBottom;
	private WelvonixPopupWindow actionPopup;
	private int actionTextRes;
	private View.OnClickListener popupListener = new PhotoPopupItemClickListener(this);
	private WelvonixPopuwidowUtil photoUtil;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_photo_detail);
		setActionBarTitle(R.string.photo_detail);
		setActionBarImage(R.drawable.image_back);
		// Stays visible until onGetPhotoInfo hides it.
		this.showMyDialog(true);
		noMorePhoto = false;
		petId = null;
		userId = null;
		lastPhoto = null;
		lastLoadTime = 0;
		photoUrlMap = new HashMap<String,String>();
		last_create_time = 0;
		this.initData();
		// photoIds is replaced only if the saved state holds an array. Type 0 never saves one, so
		// its list is rebuilt from the intent's photoId.
		if(savedInstanceState != null){
			if(savedInstanceState.getStringArrayList("photoArray") != null){
				photoIds = savedInstanceState.getStringArrayList("photoArray");
			}
			currentPosition = savedInstanceState.getInt("position", currentPosition);
			last_create_time = savedInstanceState.getDouble("last_create_time", last_create_time);
		}
		
		photoPager = (ViewPager)findViewById(R.id.photoPager);
		pagerAdapter = new PhotoPagerAdapter(PhotoDetailActivity.this, getSupportFragmentManager());	
		photoPager.setAdapter(pagerAdapter);	
		// Keeps up to three pages on each side of the current page alive.
		photoPager.setOffscreenPageLimit(3);
		photoPager.setOnPageChangeListener(new PhotoPageChangeListener(this));	
		// currentPosition comes from the intent or saved state and must be a valid index into photoIds.
		photoPager.setCurrentItem(currentPosition);
		actionbar_image.setOnClickListener(new PhotoBackClickListener(this));
	}

	/**
	 * Always reads the intent, even when saved state will override some values. For any other type
	 * value photoIds stays null, and for type 1 it is null if the extra is missing.
	 */
	public void initData(){
		mLog("getIntent");
		Intent intent = getIntent();
		photo_detail_type = intent.getIntExtra("photo_detail_type", 2);
		if(photo_detail_type == 0){
			photoId = intent.getStringExtra("photoId");
			photoIds = new ArrayList<>();
			photoIds.add(photoId);
		}else if(photo_detail_type == 1){
			petId = intent.getStringExtra("petId");
			photoIds = intent.getStringArrayListExtra("photoArray");
		}else if(photo_detail_type == 2){
			photoId = intent.getStringExtra("photoId");
			photoIds = new ArrayList<>();
			photoIds.add(photoId);
		}
		currentPosition = intent.getIntExtra("position", 0);
		last_create_time = intent.getDoubleExtra("last_create_time", 0);
		isShowSoftware = intent.getBooleanExtra("isShowSoftware", false);
		needMoveToBottom = intent.getBooleanExtra("needMoveToBottom", false);
	}
	
	/**
	 * If userId was never set, equals(null) is false and report is offered.
	 */
	private void showActionMenu(){
		if(this.getMyInfo().uid.equals(userId)){
			actionTextRes = R.string.delete;
		}else{
			actionTextRes = R.string.action_report;
		}
		if(Utils.isStringNotNull(this.getCurrentPhotoUrl())){
			this.showActionPopup(actionTextRes);
		}else{
			this.showActionPopup(actionTextRes);
		}
	}
	
	/**
	 * Items are save (optional), the action, then cancel, so their positions shift by one when no
	 * URL is known.
	 */
	private void showActionPopup(int actionTextID){
		LinkedList<String> nameArray = new LinkedList<>();
		if(Utils.isStringNotNull(this.getCurrentPhotoUrl())){
			nameArray.add(getResources().getString(R.string.save_farm));
		}
		nameArray.add(getResources().getString(actionTextID));
		nameArray.add(mActivity.getResources().getString(R.string.cancel));
		actionPopup = new WelvonixPopupWindow(mActivity, nameArray, popupListener);
		actionPopup.showPopupWindow();
	}
	
	private void savePhoto(){
		// Renders the current fragment's share view into a bitmap rather than reloading the image
		// from its URL.
		Bitmap bitmap = Utils.convertViewToBitmap(pagerAdapter.getCurrentFragment().getShareImage());
		photoUtil.savePhoto(bitmap);
	}
	
	/**
	 * Uses the same uid test as the menu, so the action taken matches the label that was shown.
	 */
	private void deleteOrReport(){
		if(this.getMyInfo().uid.equals(userId)){
			photoUtil.deleteNewPost(photoIds.get(currentPosition),true);
		}else{
			photoUtil.reportNewPost(photoIds.get(currentPosition));
		}
	}
	
	private String getCurrentPhotoUrl(){
		// Returns null until a URL has been added for the current id.
		return photoUrlMap.get(photoIds.get(this.currentPosition));
	}
	
	/**
	 * onCreate reads back only photoArray, position and last_create_time. The other values are
	 * taken from the intent again.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putInt("photo_detail_type", photo_detail_type);
		if(photo_detail_type == 0){
			outState.putString("photoId", photoId);
		}else if(photo_detail_type == 1){
			outState.putString("petId", petId);
			mLog("onSaveInstanceState()::photoList.size():"+photoIds.size());
			outState.putStringArrayList("photoArray", photoIds);
		}else if(photo_detail_type == 2){
			outState.putString("photoId", photoId);
			outState.putStringArrayList("photoArray", photoIds);
		}
		outState.putInt("position", currentPosition);
		outState.putDouble("last_create_time", last_create_time); 
		outState.putBoolean("isShowSoftware", isShowSoftware); 
		outState.putBoolean("needMoveToBottom", needMoveToBottom); 
		super.onSaveInstanceState(outState);
	}
	
	public void addPhotoUrl(String photoId, String url){
		photoUrlMap.put(photoId, url);
	}
	
	public void setUserId(String userId){
		this.userId = userId;
	}
	
	public void setLastPhoto(NewPost photo){
		lastPhoto = photo;
	}
	
	public NewPost getLastPhoto(){
		return lastPhoto;
	}
	
	public void onGetPhotoInfo(){
		this.hideMyDialog();
	}
	
	private void loadMorePhotos(){
		mLog("getMorePhoto()::noMorePhoto:"+noMorePhoto);
		mLog("getMorePhoto()::photo_detail_type:"+ photo_detail_type);
		// Only types 1 and 2 page. For type 2, petId is still null, because only type 1 sets it.
		if(!noMorePhoto && (photo_detail_type == 1 || photo_detail_type == 2)){
			RequestParams params = new RequestParams();
			params.add("count", "10");
			// The cursor is sent as the double's string form, for example 1234.5 becomes "1234.5".
			params.add("create_time", String.valueOf(last_create_time));
			params.add("pet_id", petId);
			mLog("getMorePhoto()::petId:"+ petId);
			mLog("petphoto::param="+params.toString());
			WelvonixHttpClient.get(mActivity, "petphoto", params ,new MorePhotoResponseHandler(this));
		}
	}
	
	/**
	 * Each call stores the new cursor and immediately requests the next page.
	 */
	public void setPhotoInfo(double create_time){
		last_create_time = create_time;
		loadMorePhotos();
	}
	
	public boolean isGetPetId(){
		return petId != null;
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		// Only ACTION_DOWN is offered to the fragment. If it consumes the event, neither the pager
		// nor any other view receives that down, while move and up events are dispatched normally.
		if(event.getAction() == MotionEvent.ACTION_DOWN){
			if(pagerAdapter.getCurrentFragment().onTouchEvent(event)){
				return true;
			}else{
				return super.dispatchTouchEvent(event);
			}

		}else{
			return super.dispatchTouchEvent(event);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// A fragment that handles back, returning true, keeps the activity open. Otherwise the
			// default handling runs.
			if(pagerAdapter.getCurrentFragment().onBack()){
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onEmojiconBackspaceClicked(View v) {
		// Emoji fragments call back into the activity, so their events are routed to whichever
		// page is current.
		pagerAdapter.getCurrentFragment().onEmojiconBackspaceClicked(v);      
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		pagerAdapter.getCurrentFragment().onEmojiconClicked(emojicon);
	}
}
