/*
 * Shows one pet radar as a poster image rendered in a WebView, with tappable buttons laid over it
 * and sharing to WeChat. The radar id and the new-or-old flag come from the launching intent, and
 * they choose which detail endpoint is called. A handler built with this activity receives each
 * detail response. The poster is cached on disk by radar id, and a small share image is downloaded
 * to one fixed file. decodeBackground sets scale from the poster width, and refreshContent places
 * the buttons using that scale. The static accessors expose the private state and methods to other
 * classes.
 */
package co.welvonix.welvonix.post;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewRadarInfo;
import co.welvonix.httpmodule.bean.RadarInfo;
import co.welvonix.httpmodule.bean.RadarLink;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.SelectSharePopupWindow;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.HashMap;

import unnamed.PetRadarWebViewClient;
import unnamed.PetRadarSharePopupListener;
import unnamed.NewRadarInfoHandler;
import unnamed.RadarInfoHandler;
import unnamed.PetRadarRefreshHandler;
import unnamed.PetRadarImageHandler;
import unnamed.PetRadarDetailShareListener;
import unnamed.PetRadarDetailDialogListener;

public class PetRadarDetailActivity extends BaseActivity {

	private String radarId;
	private boolean isNewRadar;
	private RadarInfo radarInfo;
	private NewRadarInfo newRadarInfo;
	private Bitmap shareBitmap;
	/**
	 * A per-radar file named after the radar id, so a poster already on disk is not downloaded
	 * again.
	 */
	private String radarImagePath;
	/**
	 * One fixed file for every radar, so each download of a share image overwrites the one before
	 * it.
	 */
	private String wxImagePath;
	/**
	 * The ratio of screen width to poster pixel width, used to turn poster-space offsets into
	 * on-screen margins.
	 */
	private float scale;
	
	private ImageView loadingImage;
	private SimpleDraweeView buttonImage;
	private WebView webView;
	private RelativeLayout backgroundLayout;
	private SelectSharePopupWindow sharePopup;
	
	/**
	 * Both listeners are created with this activity when the object is built, and the static
	 * getters hand them out.
	 */
	private View.OnClickListener shareClickListener = new PetRadarDetailShareListener(this);
	private WelvonixDialogClickListener dialogClickListener = new PetRadarDetailDialogListener(this);

	public static Bitmap setShareBitmap(PetRadarDetailActivity activity, Bitmap shareBitmap) {
		activity.shareBitmap = shareBitmap;
		return shareBitmap;
	}

	public static NewRadarInfo setNewRadarInfo(PetRadarDetailActivity activity, NewRadarInfo newRadarInfo) {
		activity.newRadarInfo = newRadarInfo;
		return newRadarInfo;
	}

	public static RadarInfo setRadarInfo(PetRadarDetailActivity activity, RadarInfo radarInfo) {
		activity.radarInfo = radarInfo;
		return radarInfo;
	}

	public static SelectSharePopupWindow setSharePopup(PetRadarDetailActivity activity, SelectSharePopupWindow sharePopup) {
		activity.sharePopup = sharePopup;
		return sharePopup;
	}

	public static void refreshContent(PetRadarDetailActivity activity) {
		activity.refreshContent();
	}

	public static void shareWechatFor(PetRadarDetailActivity activity, boolean isPyq) {
		activity.shareWechat(isPyq);
	}

	public static View.OnClickListener getShareClickListener(PetRadarDetailActivity activity) {
		return activity.shareClickListener;
	}

	public static SelectSharePopupWindow getSharePopup(PetRadarDetailActivity activity) {
		return activity.sharePopup;
	}

	public static NewRadarInfo getNewRadarInfo(PetRadarDetailActivity activity) {
		return activity.newRadarInfo;
	}

	public static void loadImagesFor(PetRadarDetailActivity activity) {
		activity.loadImages();
	}

	public static void decodeBackgroundFor(PetRadarDetailActivity activity) {
		activity.decodeBackground();
	}

	public static String getWxImagePath(PetRadarDetailActivity activity) {
		return activity.wxImagePath;
	}

	public static WelvonixDialogClickListener getDialogClickListener(PetRadarDetailActivity activity) {
		return activity.dialogClickListener;
	}

	public static boolean isNewRadarOf(PetRadarDetailActivity activity) {
		return activity.isNewRadar;
	}

	public static RadarInfo getRadarInfo(PetRadarDetailActivity activity) {
		return activity.radarInfo;
	}

	public static boolean consumeTouchFor(View view, MotionEvent event) {
		return consumeTouch(view, event);
	}

	public static void onLinkClick(PetRadarDetailActivity activity, RadarLink radarLink, View view) {
		activity.handleLinkClick(radarLink, view);
	}

	public static void onPetProfileClick(PetRadarDetailActivity activity, View view) {
		activity.onPetProfileClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pet_radar_detail);
		// scale stays 1, meaning offsets are used unscaled, until decodeBackground has measured
		// the poster.
		scale = 1;

		setActionBarTitleAndImage(R.string.pet_radar, R.drawable.share_pet);
		
		buttonImage = (SimpleDraweeView) findViewById(R.id.image_button);
		loadingImage = (ImageView) findViewById(R.id.image_loading);
		backgroundLayout = (RelativeLayout)findViewById(R.id.layout_radar_background);
	    webView = (WebView) findViewById(R.id.webview);
	    webView.setWebViewClient(new PetRadarWebViewClient(this));

	    WebSettings webSettings = webView.getSettings();
	    // Zoom, wide viewport, overview mode and single-column layout let the WebView fit the
	    // local poster image to its width.
	    webSettings.setSupportZoom(true);
	    webSettings.setDisplayZoomControls(false);
	    webSettings.setBuiltInZoomControls(true);
	    webSettings.setUseWideViewPort(true);
	    webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
	    webSettings.setLoadWithOverviewMode(true);
	    
	    // Every touch on the WebView is consumed here, so the user cannot scroll or zoom the
	    // poster.
	    webView.setOnTouchListener(PetRadarDetailActivity::consumeTouch);
		
		// The share image starts as null, and shareWechat passes whatever value it holds at the
		// moment it is called.
		shareBitmap = null;
		
		Intent intent = getIntent();
		radarId = intent.getStringExtra("radarId");
		isNewRadar = intent.getBooleanExtra("isNewRadar", false);
		radarImagePath = Utils.getRadarImagePath(context, radarId + ".png");
		wxImagePath = Utils.getCustomImagePath(context, "radarWx.jpg");
		
		// The loading view's background must be an AnimationDrawable, otherwise this cast fails.
		AnimationDrawable frameAnimation = (AnimationDrawable)loadingImage.getBackground();
		frameAnimation.start();
		
		// The share icon starts hidden, but it already has its popup listener attached.
		actionbar_image.setVisibility(View.GONE);
		actionbar_image.setOnClickListener(new PetRadarSharePopupListener(this));
		if (isNewRadar) {
			loadNewRadarInfo();
		} else {
			loadRadarInfo();
		}
	}
	
	/* 拦截WebView的全部触摸事件 */
	private static boolean consumeTouch(View view, MotionEvent event) {
		// Returning true marks each event as handled, so the WebView's own touch processing never
		// runs.
		return true;
	}
	
	private void loadNewRadarInfo() {
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("radar_id", radarId);
		WelvonixHttpClient.get(mActivity, "newradardetail", map, new NewRadarInfoHandler(this));
	}
	
	private void loadRadarInfo() {
		HashMap<String, String> map = new HashMap<String, String>();
		// The old-radar endpoint takes the id under the key aid, while the new-radar one uses
		// radar_id.
		map.put("aid", radarId);
		WelvonixHttpClient.get(mActivity, "activityinfo", map, new RadarInfoHandler(this));
	}

	// 下载雷达大海报图、分享使用的小图
	private void loadImages() {
    	// Needs newRadarInfo or radarInfo to be set for the current mode, otherwise reading the
    	// URL fails.
    	String imageURL = isNewRadar ? newRadarInfo.bg_img : radarInfo.square_activity_image_url;
    	final File activityImageFile = new File(radarImagePath);
		// A cached poster is shown right away, and a missing one is downloaded to the same path
		// first.
		if (activityImageFile.exists()) {
			decodeBackground();
		} else {
			WelvonixHttpClient.downloadFile(mActivity, imageURL, radarImagePath, new PetRadarRefreshHandler(this));
		}
		// The old-radar share image is the pet picture URL with a fixed suffix appended.
		String wxImageURL = isNewRadar ? newRadarInfo.wx_img : radarInfo.pet_pic + "/CenterSquare90x90";
		WelvonixHttpClient.downloadFile(mActivity, wxImageURL, wxImagePath, new PetRadarImageHandler(this));
	}
	
	// 适配背景
	private void decodeBackground() {
		final int screenWidth = Utils.getScreenWidth(mActivity);
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Decoding with inJustDecodeBounds reads only the image size, without allocating pixel
		// memory.
		options.inJustDecodeBounds=true;
    	BitmapFactory.decodeFile(radarImagePath, options);
		int width = options.outWidth;
		// For example, a 1080-pixel-wide screen and a 720-pixel-wide poster give a scale of 1.5.
		scale = (float)screenWidth/(float)width;
		// The WebView loads the poster straight from local storage through a file URL.
		webView.loadUrl("file://" + radarImagePath);    
	}
	
	// 隐藏加载动画，显示按钮
	private void refreshContent() {
		// Stops the loading animation and then adds the overlay buttons that fit the radar kind.
		loadingImage.setVisibility(View.GONE);
		AnimationDrawable frameAnimation = (AnimationDrawable)loadingImage.getBackground();
		frameAnimation.stop();
		
		if (isNewRadar) {
			addLinkButtons();
		} else {
			showPetButton();
		}
	}
	
	private void showPetButton() {
		// The pet button is hidden unless it has a positive touch height, a button image URL and a
		// pet id.
		if (radarInfo.square_activity_touch_height <= 0 || Utils.isStringNull(radarInfo.square_activity_button_image_url)
				|| Utils.isStringNull(radarInfo.square_activity_pet_id)) {
			buttonImage.setVisibility(View.GONE);
		} else { // 正常显示
			// The bottom margin is the poster-space touch height times scale, for example 200 ×
			// 1.5 = 300 pixels.
			int marginBottom = (int) (radarInfo.square_activity_touch_height*scale);
			
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)buttonImage.getLayoutParams();
			lp.setMargins(lp.leftMargin, 0, lp.rightMargin, marginBottom);
			buttonImage.setLayoutParams(lp);
			
			BitmapUtils.displayRadarImage(buttonImage, radarInfo.square_activity_button_image_url);
			buttonImage.setVisibility(View.VISIBLE);
			buttonImage.setOnClickListener(v -> onPetProfileClick(v));
		}
	}
	
	private void onPetProfileClick(View view) {
		ActivityUtils.startPetProfileActivity(mActivity, radarInfo.square_activity_pet_id);
	}
	
	/**
	 * Each call adds one new image view per link to the background layout, and earlier views are
	 * not removed.
	 */
	private void addLinkButtons() {
		RelativeLayout.LayoutParams lp;
		for (int i=0; i<newRadarInfo.links.size(); i++) {
			final RadarLink radarLink = newRadarInfo.links.get(i);
			final SimpleDraweeView imageView = new SimpleDraweeView(context);
			lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			imageView.setLayoutParams(lp);
			backgroundLayout.addView(imageView);
			// Image display and placement are left to BitmapUtils, which gets the current scale
			// and the link data.
			BitmapUtils.displayNewRadarImage(imageView, radarLink.btn_img, scale, radarLink);
			imageView.setOnClickListener(v -> handleLinkClick(radarLink, v));
		}
	}

	private void handleLinkClick(RadarLink radarLink, View view) {
		// The link's json and type go to Utils.handleJson, which decides what happens on the
		// click.
		Utils.handleJson(mActivity, radarLink.link.json, radarLink.link.type, false);
	}

	/**
	 * Takes the URL, title and description from whichever detail object matches the mode, and
	 * isPyq is passed through unchanged.
	 */
	private void shareWechat(boolean isPyq) {
		String weixinURL = null;
		String weixinTitle = null;
		String weixinDescription = null;
		if (isNewRadar) {
			weixinURL = newRadarInfo.wx_link;
			weixinTitle = newRadarInfo.wx_title;
			weixinDescription = newRadarInfo.wx_description;
		} else {
			weixinURL = radarInfo.weixin_url;
			weixinTitle = radarInfo.weixin_title;
			weixinDescription = radarInfo.weixin_description;
		}
		ShareUtil.getInstance(context).shareWechatWebpage(weixinURL, weixinTitle, weixinDescription, shareBitmap, 2, isPyq);
	}

	@Override
	public void onReload() {
		// 重新请求雷达详情
		if (isNewRadar) {
			// Requests the same detail endpoint as onCreate, so its handler receives the data
			// again.
			loadNewRadarInfo();
		} else {
			loadRadarInfo();
		}
		super.onReload();
	}

}
