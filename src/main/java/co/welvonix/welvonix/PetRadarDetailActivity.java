/*
 * Shows a radar detail screen whose content comes from one of two HTTP requests, both keyed by the
 * "radarId" intent extra. The "isNewRadar" flag picks "newradardetail" (sent as radar_id) or
 * "activityinfo" (sent as aid), and onReload repeats the same choice. The response handlers are
 * given this activity, and radarInfo, newRadarInfo, screenScale and shareBitmap must be filled
 * before the square button, the link buttons or the WeChat share read them. The same flag decides
 * which info object supplies the share link, title and description.
 */
package co.welvonix.welvonix;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.NewRadarInfo;
import co.welvonix.httpmodule.RadarInfo;
import co.welvonix.httpmodule.RadarLink;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.listeners.PetNewRadarLoadListener;
import co.welvonix.listeners.PetRadarLoadListener;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import unnamed.ActionBarBackListener2;
import unnamed.NewRadarDetailResponseHandler;
import unnamed.ActivityInfoResponseHandler;
import unnamed.SquareButtonClickListener;
import unnamed.LinkButtonClickListener;
import unnamed.ShareMenuClickListener;
import unnamed.ShareDialogClickListener2;

public class PetRadarDetailActivity extends BaseActivity{
	/**
	 * Chosen once from the intent. It selects both the request and the info object read when
	 * sharing.
	 */
	private boolean newRadar;
	private String radarId;
	private RadarInfo radarInfo;
	private NewRadarInfo newRadarInfo;
	private View.OnClickListener shareClickListener = new ShareMenuClickListener(this);
	private SelectSharePopupWindow sharePopup;
	private WelvonixDialogClickListener dialogClickListener = new ShareDialogClickListener2(this);
	private boolean shareFlag;
	/**
	 * Divisor that maps server heights to this screen's width. If it is zero,
	 * showSquareActivityButton throws ArithmeticException.
	 */
	private int screenScale;
	private ImageView squareButton;
	private DisplayImageOptions squareImageOptions;
	private DisplayImageOptions linkImageOptions;
	private ImageView loadingImage;
	private LinearLayout linkLayout;
	private RelativeLayout linkContainer;
	private ImageView iconImage1;
	private ImageView iconImage2;
	private ImageView iconImage3;
	private ImageView iconImage4;
	private ImageView iconImage5;
	private ImageView iconImage6;
	private ImageView iconImage7;
	private boolean hasImage;
	private Bitmap shareBitmap;
	private int loadCount;
	private int shareSize;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_pet_radar_detail);
		this.setActionBarTitleAndImage(R.string.radar_detail, R.drawable.image_radar_detail);
		squareButton = (ImageView)findViewById(R.id.rdSquareButton);
		loadingImage = (ImageView)findViewById(R.id.rdLoadImage);
		linkLayout = (LinearLayout)findViewById(R.id.rdLinkLayout);
		iconImage1 = (ImageView)findViewById(R.id.rdIconImage1);
		iconImage2 = (ImageView)findViewById(R.id.rdIconImage2);
		iconImage3 = (ImageView)findViewById(R.id.rdIconImage3);
		iconImage4 = (ImageView)findViewById(R.id.rdIconImage4);
		iconImage5 = (ImageView)findViewById(R.id.rdIconImage5);
		iconImage6 = (ImageView)findViewById(R.id.rdIconImage6);
		iconImage7 = (ImageView)findViewById(R.id.rdIconImage7);
		linkContainer = (RelativeLayout)findViewById(R.id.rdLinkContainer);
		// Reset on every create so that share and load state never carry over from an earlier
		// instance.
		this.hasImage = false;
		this.shareBitmap = null;
		this.loadCount = 0;
		
		Intent intent = this.getIntent();
		this.radarId = intent.getStringExtra("radarId");
		this.newRadar = intent.getBooleanExtra("isNewRadar", false);
		// The loading view's background must be an AnimationDrawable, or this cast throws
		// ClassCastException.
		AnimationDrawable loadAD = (AnimationDrawable)this.loadingImage.getBackground();
		loadAD.start();
		this.actionbar_image.setOnClickListener(new ActionBarBackListener2(this));
		// Both option sets must exist before a request is sent, because the UI built from a
		// response passes them to the image loader.
		this.initImageOptions();
		if(this.newRadar){
			this.requestNewRadarDetail();
		}else{
			this.requestActivityInfo();
		}
	}
	
	/**
	 * The square button shows the no_content_pic placeholder while loading, for an empty URI and
	 * on failure. Link images have no placeholder, and ImageScaleType.NONE keeps each decoded
	 * bitmap at its source size.
	 */
	private void initImageOptions(){
		this.squareImageOptions = new DisplayImageOptions.Builder()
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.showImageOnLoading(R.drawable.no_content_pic)
		.showImageForEmptyUri(R.drawable.no_content_pic)
		.showImageOnFail(R.drawable.no_content_pic)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.build();
		
		this.linkImageOptions = new DisplayImageOptions.Builder()
		.imageScaleType(ImageScaleType.NONE)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.build();
	}
		
	private void requestNewRadarDetail(){
		RequestParams params = new RequestParams();
		params.add("radar_id", this.radarId);
		WelvonixHttpClient.get(mActivity, "newradardetail", params, new NewRadarDetailResponseHandler(this));
	}
	
	private void requestActivityInfo(){
		RequestParams params = new RequestParams();
		params.add("aid", this.radarId);
		WelvonixHttpClient.get(mActivity, "activityinfo", params, new ActivityInfoResponseHandler(this));
	}
	
	/**
	 * All three conditions must hold, otherwise the button is hidden. The bottom margin scales the
	 * server height by screen width over screenScale, multiplying before the integer division. For
	 * example, width 1080, touch height 200 and screenScale 750 give 1080*200/750 = 288 px.
	 */
	private void showSquareActivityButton(){
		if(radarInfo.square_activity_touch_height>0 && !Utils.isStringNull(radarInfo.square_activity_button_image_url) && !Utils.isStringNull(radarInfo.square_activity_pet_id)){
			int height = Utils.getScreenWidth(context)*radarInfo.square_activity_touch_height/this.screenScale;
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)squareButton.getLayoutParams();
			params.setMargins(params.leftMargin, 0,params.rightMargin, height);
			squareButton.setLayoutParams(params);
			PetRadarLoadListener imageListener = new PetRadarLoadListener(context);
			imageLoader.displayImage(radarInfo.square_activity_button_image_url, squareButton, squareImageOptions, imageListener);
			squareButton.setVisibility(View.VISIBLE);
			squareButton.setOnClickListener(new SquareButtonClickListener(this));
		}else{
			squareButton.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Each link gets its own WRAP_CONTENT ImageView appended to linkContainer, with a load
	 * listener that receives screenScale and the link, plus a click listener bound to that link.
	 * The container is not cleared first, so a second call adds a second set of buttons. An empty
	 * list adds nothing.
	 */
	private void addLinkButtons(){
		for(int ii=0; ii<newRadarInfo.links.size(); ii++){
			RadarLink link = newRadarInfo.links.get(ii);
			ImageView image = new ImageView(context);
			image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
			linkContainer.addView(image);
			PetNewRadarLoadListener listener = new PetNewRadarLoadListener(context, screenScale, link);
			imageLoader.displayImage(link.btn_img, image, linkImageOptions, listener);
			image.setOnClickListener(new LinkButtonClickListener(this, link));
		}
	}
	
	private void shareToWechat(){
		String h5Url;
		String title;
		String description;
		if(newRadar){
			h5Url = newRadarInfo.wx_link;
			title = newRadarInfo.wx_title;
			description = newRadarInfo.wx_description;
		}else{
			h5Url = radarInfo.weixin_url;
			title = radarInfo.weixin_title;
			description = radarInfo.weixin_description;
		}
		// shareBitmap may still be null here if no image has been set.
		ShareUtil.getInstance(mActivity).shareWechatWebpage(h5Url, title, description, shareBitmap, 2,shareFlag);
	}
	
	/**
	 * Blocks while connecting and reading, so it cannot run on Android's main thread. The connect
	 * timeout is 5 s and no read timeout is set. Any status other than 200 returns null.
	 */
	public byte[] getImage(String path) throws IOException{
        URL url = new URL(path);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setConnectTimeout(5 * 1000);
        conn.setRequestMethod("GET");
        InputStream inStream = conn.getInputStream();
        if(conn.getResponseCode() == 200){
            return readStream(inStream);
        }
        return null;
    }
  
/**
 * Copies the stream in 1 KB chunks until read returns -1. For example, 2500 bytes are read as
 * 1024, 1024 and 452. The input stream is closed too, so the caller cannot reuse it.
 */
public static byte[] readStream(InputStream inStream) throws IOException{
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while( (len=inStream.read(buffer)) != -1){
            outStream.write(buffer, 0, len);
        }
        outStream.close();
        inStream.close();
        return outStream.toByteArray();
    }
	
	/**
	 * Re-sends whichever request onCreate chose before letting the base class run its own reload
	 * handling.
	 */
	@Override
	public void onReload(){
		if(this.newRadar){
			this.requestNewRadarDetail();
		}else{
			this.requestActivityInfo();
		}
		super.onReload();
	}
}
