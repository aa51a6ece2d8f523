/*
 * Screen for composing a Weibo post. It reads what to share from the intent extras, shows a
 * preview picture and lets the user type text with an emoji panel. A tap on the action bar text
 * builds the post text and hands it, with an image or alone, to ShareUtil. The integer shareType
 * picks both the preview and the sharing method, and a pet in the intent forces it to 2. For pet
 * shares, the user's avatar and the pet picture load in parallel on background threads; a load
 * that finishes with the other flag set builds the combined bitmap, which the main thread then
 * shows.
 */
package co.welvonix.welvonix;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconGridFragment;
import com.rockerhieu.emojicon.EmojiconsFragment;
import com.rockerhieu.emojicon.emoji.Emojicon;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.ShareWeiboCheckFunc;
import unnamed.ShareWeiboResultAction;
import unnamed.ShareWeiboToggleFunc;
import unnamed.ShareWeiboFlagAction;
import unnamed.ShareWeiboRunnable;
import unnamed.ShareBitmapDeleteHandler;
import unnamed.ShareFinishHandler;
import unnamed.ShareBitmapPurgeHandler;
import unnamed.ShareExitHandler;
import unnamed.ShareCloseHandler;
import unnamed.ShareBitmapClearHandler;

public class ShareWeiboActivity extends BaseActivity
		implements View.OnClickListener,
					EmojiconGridFragment.OnEmojiconClickedListener,
					EmojiconsFragment.OnEmojiconBackspaceClickedListener {
	/**
	 * Handled values are 0 to 6: 0 shares post text, 1 a picture, 2 a pet, 3 a web page, and 4 to
	 * 6 a title and link. Any other value makes the upload tap do nothing.
	 */
	private int shareType;
	private String picUrl, picId;
	private String postText;
	private NewPet pet;
	private String desc;
	private String imgUrl;

	private ImageView petImage;
	private EmojiconEditText editText;
	private ImageView smileButton;
	private ImageView keyboardButton;
	private Fragment emojiconsFragment;

	/**
	 * The combined user and pet image; built on a background thread and read on the main thread
	 * once a load reports true.
	 */
	private Bitmap shareBitmap;
	private Bitmap sharePic;
	private Bitmap petBitmap;
	private Bitmap userBitmap;
	/**
	 * Written by the background loaders, and read by the other loader and by sharePet.
	 */
	private volatile boolean userLoaded;
	private volatile boolean petLoaded;

	public static void showEmojiconsFragment(ShareWeiboActivity activity) {
		activity.showEmojiconsFragmentView();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_weibo);
		setActionBarTitleAndText(R.string.weibo_share, R.string.upload);
		Intent intent = getIntent();
		// Defaults to 0, a text post, when the extra is missing.
		shareType = intent.getIntExtra("type", 0);
		picId = intent.getStringExtra("pic_id");
		postText = intent.getStringExtra("post_text");
		picUrl = intent.getStringExtra("pic_url");
		pet = decodeJson(NewPet.class, intent.getStringExtra("petJson"));
		desc = intent.getStringExtra("desc");
		imgUrl = intent.getStringExtra("imgUrl");
		initViews();
	}

	private void initViews() {
		petImage = (ImageView) findViewById(R.id.pet_image);
		editText = (EmojiconEditText) findViewById(R.id.edittext);
		smileButton = (ImageView) findViewById(R.id.image_smile);
		keyboardButton = (ImageView) findViewById(R.id.image_keyboard);
		emojiconsFragment = getSupportFragmentManager().findFragmentById(R.id.emojicons);

		// Type 0 has no preview. Types 3 to 6 decode the local file at imgUrl, and every other
		// type decodes the file at picUrl. BitmapFactory.decodeFile returns null for a missing or
		// unreadable file, which leaves sharePic null.
		if (pet == null) {
			if (shareType == 0) {
				petImage.setVisibility(View.GONE);
			} else if (shareType == 3 || shareType == 4 || shareType == 5 || shareType == 6) {
				petImage.setVisibility(View.VISIBLE);
				sharePic = BitmapFactory.decodeFile(imgUrl);
				petImage.setImageBitmap(sharePic);
			} else {
				petImage.setVisibility(View.VISIBLE);
				sharePic = BitmapFactory.decodeFile(picUrl);
				petImage.setImageBitmap(sharePic);
			}
		} else{
			// A pet always means a pet share, whatever type was passed; a placeholder shows until
			// the combined image is ready.
			shareType = 2;
			petImage.setVisibility(View.VISIBLE);
			petImage.setImageResource(R.drawable.load_pic);
		}
		// The emoji panel starts hidden.
		hideEmojiconsFragment();
		smileButton.setOnClickListener(this);
		keyboardButton.setOnClickListener(this);
		editText.setOnClickListener(this);
		actionbar_text.setOnClickListener(this);

		if(shareType == 2){
			// Only type 2 loads remote images.
			rxLoadUserAndPetImage();
		}
	}

	/**
	 * The two images load in parallel on the io scheduler. Whichever finishes second finds the
	 * other flag set, builds the combined bitmap, and returns true so the main thread shows it.
	 * The flags are volatile, so the second load always sees the first one's flag.
	 */
	protected void rxLoadUserAndPetImage() {
		Observable.just(false)
				.observeOn(Schedulers.io())
				.map(ShareWeiboCheckFunc.create(this))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(ShareWeiboResultAction.create(this));
		// Each chain starts from a false seed, moves to the io scheduler for the blocking load,
		// and returns to the main thread to apply the result. The two chains are independent, so
		// either may finish first.
		Observable.just(false)
				.observeOn(Schedulers.io())
				.map(ShareWeiboToggleFunc.create(this))
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(ShareWeiboFlagAction.create(this));
	}

	/**
	 * Fetches the avatar synchronously, so it must run off the main thread, then scales it to 90
	 * by 90 and rounds it with radius 45, half the side. Returns true only when the avatar loaded
	 * and petLoaded was already set, after building the share bitmap. A failed load returns false
	 * and leaves userLoaded false, so sharePet falls back to the pet URL.
	 */
	private Boolean loadUserPicture(Boolean completed){
		userBitmap = WelvonixHttpClient.loadImageSync(pet.user_pic + "/CenterSquare90x90");
		if(userBitmap != null){
			userBitmap = BitmapUtils.getResizedBitmap(userBitmap, 90, 90);
			userBitmap = BitmapUtils.getRoundedCornerBitmap(userBitmap, 45);
			userLoaded = true;
			if(petLoaded){
				shareBitmap = BitmapUtils.getShareBitmap(mActivity, userBitmap, petBitmap, pet);
				return true;
			}
		}
		return false;
	}

	/**
	 * Runs on the main thread. A false result means this load finished first or failed, so the
	 * placeholder stays.
	 */
	private void showCombinedBitmap(Boolean completed){
		if(completed){
			petImage.setImageBitmap(shareBitmap);
		}
	}

	/**
	 * Loads the pet picture, scales it to 540 by 540 with corner radius 10 and sets petLoaded on
	 * success. Returns true, after building the share bitmap, when userLoaded is already set.
	 */
	private Boolean loadPetPicture(Boolean completed){
		petBitmap = WelvonixHttpClient.loadImageSync(pet.pic + "/AndroidHQ");
		if (petBitmap != null) {
			petBitmap = BitmapUtils.getResizedBitmap(petBitmap, 540, 540);
			petBitmap = BitmapUtils.getRoundedCornerBitmap(petBitmap, 10);
			petLoaded = true;
		}
		if (userLoaded) {
			shareBitmap = BitmapUtils.getShareBitmap(mActivity, userBitmap, petBitmap, pet);
			return true;
		}
		return false;
	}

	/**
	 * Main-thread end of the second load chain; it has the same effect as showCombinedBitmap.
	 */
	private void showCombinedImage(Boolean completed) {
		if (completed) {
			petImage.setImageBitmap(shareBitmap);
		}
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		// Reports the click to the GrowingIO agent before handling it.
		VdsAgent.onClick(this, v);
		switch (v.getId()) {
			// The action bar text acts as the upload button and dispatches on shareType.
			case R.id.actionbar_text:
				if (shareType == 0) {
					sharePostText();
				} else if (shareType == 1) {
					sharePicture();
				}else if (shareType == 2) {
					sharePet();
				}else if (shareType == 3) {
					shareWebPage();
				}else if (shareType == 4) {
					shareTitleLink();
				}else if (shareType == 5) {
					shareTitleLinkFromIntent();
				}else if (shareType == 6) {
					shareTitleLinkFallback();
				}
				break;
			case R.id.edittext:
				hideEmojiconsFragment();
				break;
			case R.id.image_smile:
				hideKeyboard();
				// A runnable given this activity is posted to the main thread 300 ms after the
				// keyboard is asked to hide.
				new Handler().postDelayed(new ShareWeiboRunnable(this), 300);
				break;
			case R.id.image_keyboard:
				// Showing the keyboard hides the emoji panel, so only one of them is up at a time.
				showKeyboard();
				hideEmojiconsFragment();
				break;
		}
	}

	private void sharePicture(){
		String hashTag = editText.getText().toString();
		// The text is the hashtag resource, a space, the user's input, a space, then the download
		// link; input "cat" gives hashtag + " cat " + link.
		String someStr = context.getResources().getString(R.string.share_hashtag) + " " + hashTag + " ";
		String shareText = someStr + "http://www.petshare.example/download";
		ShareUtil.getInstance(context).shareWeiboBitmap(mActivity, sharePic, shareText, new ShareBitmapDeleteHandler(this));
	}

	/*
	 * Shares the shortened input and post text with the post link as text only
	 */
	private void sharePostText() {
		String hashTag = editText.getText().toString();
		// Input longer than 30 chars keeps its first 29 plus "...", and post text longer than 20
		// keeps its first 19 plus "...", so a 25-char post text becomes 22 chars. postText is
		// overwritten, but a second tap leaves it unchanged, because the same first 19 chars are
		// kept again.
		if (hashTag.length() > 30) hashTag = hashTag.substring(0, 29) + "...";
		if (postText.length() > 20) postText = postText.substring(0, 19) + "...";
		String someStr = hashTag + "【" + postText + "】";
		// The post link is built from the shared post base URL, with picId as the post id.
		String shareText = someStr + Utils.getSharePostUrl() + "/sharepostdetail?post_id=" + picId + " (分享自遛遛)";
		mLog("shareText=" + shareText);
		ShareUtil.getInstance(context).shareWeiboText(mActivity, shareText, new ShareFinishHandler(this));
	}

	/*
	 * Shares the description, hashtag and input with the picture
	 */
	private void shareWebPage() {
		String hashTag = editText.getText().toString();
		// Same text as sharePicture, with the intent's description in front.
		String someStr = desc + " "
				+ context.getResources().getString(R.string.share_hashtag) + " " + hashTag + " ";
		String shareText = someStr + "http://www.petshare.example/download";
		ShareUtil.getInstance(context).shareWeiboBitmap(mActivity, sharePic, shareText, new ShareBitmapPurgeHandler(this));
	}

	/*
	 * Shares the pet page link, with the combined picture once both images are loaded
	 */
	private void sharePet() {
		String hashTag = editText.getText().toString();
		String someStr = context.getResources().getString(R.string.share_hashtag) + " " + hashTag + " ";
		// The link points to the pet page by pet_id.
		String shareText = someStr + Utils.getShareUrl() + "/pet?pet_id=" + pet.pet_id;
		mLog("shareText=" + shareText);
		// The combined bitmap is sent only when both loads have set their flags; otherwise the pet
		// picture is shared by its URL, so the share works before the images finish.
		if(userLoaded && petLoaded){
			ShareUtil.getInstance(context).shareWeiboBitmap(mActivity, shareBitmap, shareText, new ShareExitHandler(this));
		}else{
			ShareUtil.getInstance(context).shareWeiboImageUrl(mActivity, pet.pic, shareText, new ShareCloseHandler(this));
		}
	}

	/*
	 * Shares the title and link passed in the intent with the picture
	 */
	private void shareTitleLink(){
		// The result reads "input - title：link", built from the title and link extras; types 5 and
		// 6 reach here through the two wrappers below.
		String shareText = editText.getText().toString() + " - " + getIntent().getStringExtra("title");
		shareText += "：" + getIntent().getStringExtra("link");
		ShareUtil.getInstance(context).shareWeiboBitmap(mActivity, sharePic, shareText, new ShareBitmapClearHandler(this));
	}

	private void shareTitleLinkFromIntent(){
		shareTitleLink();
	}

	private void shareTitleLinkFallback(){
		shareTitleLink();
	}

	/**
	 * The panel comes from the layout by id and is hidden rather than removed, so the fragment
	 * keeps its state between toggles.
	 */
	private void hideEmojiconsFragment(){
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
		ft.hide(emojiconsFragment).commit();
	}

	private void showEmojiconsFragmentView(){
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.show(emojiconsFragment).commit();
	}

	private void hideKeyboard(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}

	private void showKeyboard(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	/**
	 * Backspace and emoji taps from the panel edit the text field directly.
	 */
	@Override
	public void onEmojiconBackspaceClicked(View v) {
		EmojiconsFragment.backspace(editText);
	}

	@Override
	public void onEmojiconClicked(Emojicon emojicon) {
		EmojiconsFragment.input(editText, emojicon);
	}

	/**
	 * These static bridges let the rx function and action objects call the private loaders and
	 * display methods.
	 */
	public static Boolean loadUserPictureAsync(ShareWeiboActivity activity, Boolean completed) {
		return activity.loadUserPicture(completed);
	}

	public static void showCombinedBitmapAsync(ShareWeiboActivity activity, Boolean completed) {
		activity.showCombinedBitmap(completed);
	}

	public static Boolean loadPetPictureAsync(ShareWeiboActivity activity, Boolean completed) {
		return activity.loadPetPicture(completed);
	}

	public static void showCombinedImageAsync(ShareWeiboActivity activity, Boolean completed) {
		activity.showCombinedImage(completed);
	}
}
