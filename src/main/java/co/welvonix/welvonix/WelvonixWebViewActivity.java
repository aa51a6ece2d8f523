/*
 * Hosts a web page in a tagged fragment and adds a share menu, image sharing and WeChat binding on
 * top of it. The action bar image opens a popup built from the fragment's share items, and
 * external listener classes act on this activity through the public static wrappers. Image shares
 * load the image off the main thread, then return to shareTo on the main thread with the chosen
 * type. shareTo sets flags on the fragment, and onResume reads them to report success to the
 * page's JavaScript callback. onResume also finishes a pending WeChat bind using a token kept in
 * shared preferences.
 */
package co.welvonix.welvonix;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.webkit.WebView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.httpmodule.bean.ShareItems;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.BitmapActionHandler;
import unnamed.SettingDialogListener2;
import unnamed.ShareMenuClickListener;
import unnamed.StringUnwrapFunc;
import unnamed.WebViewClickListener;
import unnamed.WeixinBindHandler;

public class WelvonixWebViewActivity extends BaseActivity {
	String url;
	String title;
	/**
	 * Set outside this class; onResume acts on it once, then resets it to false.
	 */
	public boolean isBindWeixin;

	/**
	 * onResume and onBackPressed both dereference this, so it must be assigned before the activity
	 * resumes.
	 */
	public WebView myWebView;
	public WelvonixWebViewFragment webViewFragment;
	private SelectSharePopupWindow sharePopup;
	private NewUser user;

	// 以下静态方法供外部监听器类访问本Activity的私有成员
	public static NewUser getUser(WelvonixWebViewActivity activity) {
		return activity.user;
	}

	/**
	 * shareTo and shareWechatPage read link, title and desc from this, so it must be set through
	 * setShareItems before a share runs.
	 */
	private ShareItems shareItems;

	public static ShareItems getShareItems(WelvonixWebViewActivity activity) {
		return activity.shareItems;
	}

	public static ShareItems setShareItems(WelvonixWebViewActivity activity, ShareItems items) {
		activity.shareItems = items;
		return items;
	}

	public static ShareItems findShareItem(WelvonixWebViewActivity activity, String key) {
		return activity.findShareItem(key);
	}

	public static void shareWebImage(WelvonixWebViewActivity activity, String url, int type) {
		activity.prepareShareImage(url, type);
	}

	public static void copyToClipboard(WelvonixWebViewActivity activity, String url) {
		activity.copyToClipboard(url);
	}

	private View.OnClickListener shareMenuListener = new ShareMenuClickListener(this);
	private WelvonixDialogClickListener dialogClickListener = new SettingDialogListener2(this);

	public static WelvonixDialogClickListener getDialogClickListener(WelvonixWebViewActivity activity) {
		return activity.dialogClickListener;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// readIntentExtras must run before setActionBarTitle, since it is what reads url and title
		// from the intent; called later, the title would still be null.
		readIntentExtras();
		setActionBarTitle(title);
		setIsBackToMainpage(false);
		setActionBarImage(R.drawable.etc);
		actionbar_image.setOnClickListener(WebViewClickListener.create(this));

		// Looking the fragment up by tag reuses the one the framework restores after recreation,
		// so a second copy is not added.
		webViewFragment = (WelvonixWebViewFragment) getSupportFragmentManager().findFragmentByTag(
				"LIULIUWEBVIEWFRAGMENT");
		if (webViewFragment == null) {
			FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
			webViewFragment = WelvonixWebViewFragment.newInstance(url);
			ft.add(android.R.id.content, webViewFragment, "LIULIUWEBVIEWFRAGMENT");
			ft.commit();
		}
	}

	/**
	 * 点击后弹出分享选项窗口
	 */
	private void showSharePopup(View v) {
		// The popup's options come from the fragment's share items list, and the listener reports
		// the chosen option.
		sharePopup = new SelectSharePopupWindow(mActivity, shareMenuListener,
				webViewFragment.getShareItemsList());
		sharePopup.showPopupWindow();
	}

	private void readIntentExtras() {
		url = getIntent().getStringExtra("url");
		title = getIntent().getStringExtra("web_title");
		user = getMyInfo();
	}


	/**
	 * The loading dialog shows first. The URL is then mapped on the IO scheduler, and the result
	 * is handed to BitmapActionHandler on the main thread with the share type. addSubscription
	 * ties the stream to the activity.
	 */
	private void prepareShareImage(String url, final int type) {
		mActivity.showMyDialog(R.string.share_image_loading, true);
		addSubscription(Observable.just(url).observeOn(Schedulers.io())
				.map(StringUnwrapFunc.getInstance()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(BitmapActionHandler.create(this, type)));
	}

	/**
	 * Type 1 shares to a WeChat friend, 2 to the WeChat timeline and 3 to Weibo; any other value
	 * does nothing. The flags tell onResume which callback to fire. The Weibo case writes the
	 * bitmap as a PNG and passes only its file path and the description.
	 */
	private void shareTo(int type, Bitmap bitmap) {
		switch (type) {
		case 1: // 微信好友
			webViewFragment.isShareWechat = true;
			webViewFragment.isShareWeixinTimeline = false;
			webViewFragment.isShareWelvonix = false;
			shareWechatPage(false, shareItems, bitmap);
			break;
		case 2: // 微信朋友圈
			webViewFragment.isShareWeixinTimeline = true;
			webViewFragment.isShareWelvonix = false;
			webViewFragment.isShareWechat = false;
			shareWechatPage(true, shareItems, bitmap);
			break;
		case 3: // 微博
			Utils.savePNG(bitmap, Utils.getPath(context, "share_weibo.png"));
			ActivityUtils.startShareWeiboActivityWithUrl(mActivity, shareItems.desc,
					Utils.getPath(context, "share_weibo.png"));
			break;
		default:
			break;
		}
	}
	
	
	/**
	 * 分享网页链接到Wechat
	 * 
	 * @param isWeixinTimeline
	 *            true:微信朋友圈;false:微信好友
	 */
	private void shareWechatPage(boolean isWeixinTimeline, ShareItems shareItems, Bitmap bm) {
		if (bm != null) {
			int width = bm.getWidth();
			int height = bm.getHeight();

			// The longer side is scaled down to 600 and the aspect ratio is kept. For example,
			// 1200x800 gives a scale of 0.5, so 600x400. 800x1000 gives 0.6, so 480x600. Images
			// within 600x600 keep their size.
			int preferWidth = 600;
			int preferHeight = 600;

			if (width > preferWidth || height > preferHeight) {
				double scale = width > height ? preferWidth / (double) (width) : preferHeight
						/ (double) (height);
				bm = BitmapUtils.getResizedBitmap(bm, (int) (width * scale),
						(int) (height * scale));
			}

			// The watermark is added whether or not the image was resized.
			bm = BitmapUtils.getWatermarkBitmap(mActivity, bm);

		}
		
		// bm can still be null here, and it is passed on unchanged.
		ShareUtil.getInstance(mActivity).shareWechatWebpage(shareItems.link, shareItems.title,
				shareItems.desc, bm, 10, isWeixinTimeline);
	}
	
	/**
	 * 根据分享类型找到对应的信息
	 */
	private ShareItems findShareItem(String key) {
		// Linear search that returns the first item whose type equals key, or null if no item
		// matches.
		for (int i = 0; i < webViewFragment.getShareItemsList().size(); i++) {
			ShareItems si = webViewFragment.getShareItemsList().get(i);
			if (si.type.equals(key)) {
				return si;
			}
		}
		return null;
	}
	
	/**
	 * Reached from outside the class through downloadBitmapOf.
	 */
	private static Bitmap downloadBitmap(String url) {
		return WelvonixHttpClient.loadImageSync(url);
	}

	private void copyToClipboard(String url) {
		ClipboardManager clipboard = (ClipboardManager) this.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clip = ClipData.newPlainText("url", url);
		clipboard.setPrimaryClip(clip);
	}
	

	@Override
	public void onResume() {
		super.onResume();

		// Each set flag fires the page callback with [1]. shareTo sets only one flag per share,
		// and these flags are not cleared here.
		if (webViewFragment.isShareWelvonix) {
			myWebView.loadUrl("javascript:" + webViewFragment.getCallback() + "([1])");
		}

		if (webViewFragment.isShareWechat) {
			myWebView.loadUrl("javascript:" + webViewFragment.getCallback() + "([1])");
		}

		if (webViewFragment.isShareWeixinTimeline) {
			myWebView.loadUrl("javascript:" + webViewFragment.getCallback() + "([1])");
		}
		
		
		// The token defaults to an empty string when none was stored.
		SharedPreferences pref = getSharedPreferences("wechat_token",
				MODE_PRIVATE);
		String token = pref.getString("token", "");
		
		if (isBindWeixin) {
			// Reset before the token check, so only one resume handles the bind request.
			isBindWeixin = false;
			if (Utils.isStringNotNull(token)) {
				
				mLog("SettingActivity token received");
				// Clearing the preferences keeps the same token from being sent on a later resume.
				SharedPreferences.Editor editor = pref.edit();
				editor.clear();
				editor.apply();
				
				showMyDialog(R.string.binding_wechat, true);
				
				JSONObject json = new JSONObject();
				try {
					json.put("platform", "weixin");
					json.put("code", token);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				
				WelvonixHttpClient.post(mActivity, "bind", json.toString(),
						new WeixinBindHandler(this));
				
			} else {
				// When no token arrived, the page callback is told the bind failed with [0].
				myWebView.loadUrl("javascript:" + webViewFragment.getCallback() + "([0])");
			}
		}
	}
	

	@Override
	public void onBackPressed() {
		// Back first walks the page's own history and leaves the activity only when there is none.
		if (myWebView.canGoBack())
			myWebView.goBack();
		else
			super.onBackPressed();
	}

    /**
     * Public wrapper so callers outside the class can reach the private loader.
     */
    public static Bitmap downloadBitmapOf(String url) {
        return downloadBitmap(url);
    }

	public static void shareTo(WelvonixWebViewActivity activity, int type, Bitmap bitmap) {
		activity.shareTo(type, bitmap);
	}

	public static void showSharePopup(WelvonixWebViewActivity activity, View v) {
		activity.showSharePopup(v);
	}
}
