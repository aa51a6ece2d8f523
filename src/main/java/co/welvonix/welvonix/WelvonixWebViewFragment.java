package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.widget.ProgressBar;
import android.widget.Toast;

import co.welvonix.event.ProductActivityBannerClickEvent;
import co.welvonix.event.ProductActivityChooseSpuEvent;
import co.welvonix.event.ProductActivityEvent;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.PersistentCookieStore;
import co.welvonix.httpmodule.bean.HttpJsonInfo;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.httpmodule.bean.ShareItems;
import co.welvonix.httpmodule.bean.ShareResponse;
import co.welvonix.httpmodule.bean.WebviewJs;
import co.welvonix.welvonix.home.mall.ProductDetailActivity;
import co.welvonix.welvonix.home.user.setting.BindPhoneActivity;
import co.welvonix.utils.AccessTokenKeeper;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.WelvonixQiniuHelper;
import co.welvonix.utils.WelvonixTaobaoHelper;
import co.welvonix.utils.Utils;
import co.welvonix.view.WelvonixWebViewWithListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import okhttp3.Cookie;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FavouriteCallHandler;
import unnamed.FavouriteHandler;
import unnamed.FragmentChromeClient;
import unnamed.FragmentWebViewClient;
import unnamed.HttpJsonHandler;
import unnamed.PhotoUploadHandler;
import unnamed.QiniuPhotoHandler;
import unnamed.TaobaoCallbackHandler;
import unnamed.WebViewDownloadListener;
import unnamed.WeiboLoginHandler;

public class WelvonixWebViewFragment extends BaseFragment {

	/**
	 * Share-target flags. After a friend is picked, onActivityResult sets isShareWelvonix and
	 * clears the other two; a cancelled result clears all three.
	 */
	public boolean isShareWelvonix;
	public boolean isShareWechat;
	public boolean isShareWeixinTimeline;

	public WelvonixWebViewWithListener mywebview;
	public ProgressBar progressBar;

	/**
	 * Argument URL, loaded once in setupWebView and later sent as the chat text when sharing
	 * outside a product screen.
	 */
	private String url;
	/**
	 * Starts empty; replaced by the first args list of a share payload, and kept as is when that
	 * payload has no args.
	 */
	private List<ShareItems> shareItemsList;
	/**
	 * JavaScript function name from the most recent payload. Every later reply goes to it, so a
	 * newer call changes where a pending result is delivered.
	 */
	private String callback;
	private HttpJsonInfo jsonInfo;
	private IWXAPI wxApi;
	private SsoHandler ssoHandler;
	private String currentUrl;

	/**
	 * Static accessors and forwarders give outside code that holds a fragment reference access to
	 * private state and handlers; the setters return the value they store.
	 */
	public static HttpJsonInfo setJsonInfo(WelvonixWebViewFragment fragment, HttpJsonInfo jsonInfo) {
		fragment.jsonInfo = jsonInfo;
		return jsonInfo;
	}

	public static HttpJsonInfo getJsonInfo(WelvonixWebViewFragment fragment) {
		return fragment.jsonInfo;
	}

	public static String getCurrentUrl(WelvonixWebViewFragment fragment) {
		return fragment.currentUrl;
	}

	public static String setCurrentUrl(WelvonixWebViewFragment fragment, String currentUrl) {
		fragment.currentUrl = currentUrl;
		return currentUrl;
	}

	public static String getCallback(WelvonixWebViewFragment fragment) {
		return fragment.callback;
	}

	public static void handleJsNativeCall(WelvonixWebViewFragment fragment, String url) {
		fragment.handleJsNativeCall(url);
	}

	public static void handleEventUrl(WelvonixWebViewFragment fragment, String url) {
		fragment.handleEventUrl(url);
	}

	public static void handleProductUrl(WelvonixWebViewFragment fragment, String url) {
		fragment.handleProductUrl(url);
	}

	public static void syncCookies(WelvonixWebViewFragment fragment, String url) {
		fragment.syncCookies(url);
	}

	public static void openView(WelvonixWebViewFragment fragment, String url, String guess, String contentText,
			String cookieFileName, long did) {
		fragment.openView(url, guess, contentText, cookieFileName, did);
	}

	/**
	 * The "url" key written here is read back in initFields.
	 */
	public static WelvonixWebViewFragment newInstance(String url) {
		WelvonixWebViewFragment fragment = new WelvonixWebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putString("url", url);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The order matters: initFields must set url and wxApi before setupWebView loads the page.
		View view = inflater.inflate(R.layout.webview, container, false);
		mywebview = (WelvonixWebViewWithListener) view.findViewById(R.id.mywebview);
		// Hands the view to the host activity when that activity is a WelvonixWebViewActivity.
		if (mActivity instanceof WelvonixWebViewActivity) {
			((WelvonixWebViewActivity) mActivity).myWebView = mywebview;
		}

		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		initFields();
		setupWebView();
		return view;

	}

	private void initFields() {
		shareItemsList = new ArrayList<ShareItems>();
		url = getArguments().getString("url");
		// Registers the WeChat API client that bindWeixin later uses for the install check and the
		// auth request.
		wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
	}

	/**
	 * Cookies are synced before loadUrl so the first page request already carries the login
	 * cookie.
	 */
	private void setupWebView() {
		// 使用cookie 返回带登陆状态的h5页面
		syncCookies(url);
		// 支持js
		WebSettings settings = mywebview.getSettings();
		settings.setJavaScriptEnabled(true);
		// 支持双击放大
		settings.setSupportZoom(true);
		// 隐藏放大按钮
		settings.setDisplayZoomControls(false);
		// 显示缩放控件
		settings.setBuiltInZoomControls(true);

		// Replaces the default user agent string entirely, so the page sees this fixed value.
		settings.setUserAgentString("webapp-Android-client");
		settings.setDomStorageEnabled(true);
		// The web, chrome and download clients all receive this fragment, which is how page
		// navigation reaches the static forwarders.
		mywebview.setWebViewClient(new FragmentWebViewClient(this));
		mywebview.setWebChromeClient(new FragmentChromeClient(this));
		mywebview.setDownloadListener(WebViewDownloadListener.create(this));
		mywebview.loadUrl(url);
	}

	/**
	 * 打开第三方应用
	 */
	private void openView(String url, String guess, String contentText,
			String cookieFileName, long did) {

		// Only url is used to build the ACTION_VIEW intent, which lets the system choose an app.
		// If the intent cannot start, for example because no activity handles it, the error is
		// reported instead of crashing.
		Uri uri = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		try {
			startActivity(intent);
		} catch (Exception e) {
			Utils.reportErrorToBugly("mActivity = null");
		}
	}

	/**
	 * @brief 更换URL
	 * 
	 * @param url
	 * @return String
	 */
	private String normalizeUrl(String url) {
		// Maps '#' and '%23' to '+', and '?' and '%3F' to '=', so the payload uses base64
		// characters before it is decoded. For example, "eyJh?#" becomes "eyJh=+". The order of
		// the replacements does not affect the result.
		if (url.contains("#")) {
			url = url.replace("#", "+");
		}

		if (url.contains("?")) {
			url = url.replace("?", "=");
		}

		if (url.contains("%23")) {
			url = url.replace("%23", "+");
		}

		if (url.contains("%3F")) {
			url = url.replace("%3F", "=");
		}

		System.out.println("替换后url为" + url);
		return url;
	}

	private void handleJsNativeCall(String url) {
		// Strips only the first scheme prefix. Base64.decode throws IllegalArgumentException on
		// input it cannot decode, and an empty decoded string stops here.
		String js = url.replaceFirst("js-native-call://", "");
		mLog("替换前的js = " + js);
		String normalizedJs = this.normalizeUrl(js);
		mLog("替换后的js = " + normalizedJs);

		String jsonString = new String(Base64.decode(normalizedJs, Base64.DEFAULT));
		if (Utils.isStringNull(jsonString))
			return;

		// "shareItemsPanel" must be tested first because "shareItems" is a substring of it. The
		// panel variant also opens the share menu, but only on a product screen.
		if (jsonString.contains("shareItemsPanel")) {
			ShareResponse shareResponse = this.decodeJson(ShareResponse.class, jsonString);
			callback = shareResponse.callback;
			if (shareResponse.args.size() > 0) {
				shareItemsList = shareResponse.args.get(0);
				if (mActivity instanceof ProductDetailActivity) {
					((ProductDetailActivity) mActivity).showShareMenu();
				}
			}
		} else if (jsonString.contains("shareItems")) {
			ShareResponse shareResponse = this.decodeJson(ShareResponse.class, jsonString);
			callback = shareResponse.callback;
			if (shareResponse.args.size() > 0) {
				shareItemsList = shareResponse.args.get(0);
				mLog("shareItemseList.size=" + shareItemsList.size());
			}
		}

		else {
			// The function names below are tested one after another with plain ifs; since a
			// payload names a single function, at most one branch runs.
			WebviewJs webviewJs = this.decodeJson(WebviewJs.class, jsonString);
			callback = webviewJs.callback;
			if (webviewJs.function.equals("pickPhoto")) {
				// With no args the photo picker opens, and an OK PICK_PHOTO result leads to
				// uploadPhoto. With an image URL, the image is downloaded instead.
				if (webviewJs.args.size() == 0) {
					ActivityUtils.startPickPhotoActivity(mFragment, 0);
				} else {
					String imageUrl = webviewJs.args.get(0);
					downloadImage(imageUrl);
				}
			}

			if (webviewJs.function.equals("bindWeiBo")) {
				// 新浪微博
				if (Utils.isStringNotNull(getMyInfo().token)) {
					mywebview.loadUrl("javascript:" + callback + "([1])");
					return;
				}
				AuthInfo mAuthInfo = new AuthInfo(mActivity, "YOUR_WEIBO_APP_KEY",
						"http://www.webapp-mobile.example/sina_weibo_redirect",
						"email,direct_messages_read,direct_messages_write,follow_app_official_microblog");
				ssoHandler = new SsoHandler(mActivity, mAuthInfo);
				// The SSO result comes back through onActivityResult, which passes it to
				// ssoHandler.authorizeCallBack, and then to WeiboAuthCallback.
				ssoHandler.authorize(new WeiboAuthCallback());
			}

			if (webviewJs.function.equals("bindPhone")) {
				// A phoneid of "0" counts as unbound. Request code 20 is answered in
				// onActivityResult after the bind screen closes.
				if (Utils.isStringNotNull(getMyInfo().phoneid) && !getMyInfo().phoneid.equals("0")) {
					mywebview.loadUrl("javascript:" + callback + "([1])");
					return;
				}
				ActivityUtils.startActivityForResult(mFragment, BindPhoneActivity.class, 20);
			}

			// The Taobao result is delivered to TaobaoCallbackHandler, which holds this fragment.
			if (webviewJs.function.equals("bindTaoBao")) {
				// 淘宝
				WelvonixTaobaoHelper.getInstance().openTaobao(mActivity, new TaobaoCallbackHandler(this));
			}

			if (webviewJs.function.equals("bindWeiXin")) {
				// 微信
				if (Utils.isStringNotNull(getMyInfo().weixin_name)) {
					mywebview.loadUrl("javascript:" + callback + "([1])");
				} else {
					bindWeixin();
				}
			}

			// Needs a tag id and a tag app; with fewer than two args nothing happens and the page
			// gets no reply.
			if (webviewJs.function.equals("postWithTagId")) {
				if (webviewJs.args.size() > 1) {
					String tagId = webviewJs.args.get(0);
					String tagApp = webviewJs.args.get(1);
					ActivityUtils.startUploadPhotoActivity(mFragment, tagId, tagApp, 3);
				}
			}

			if (webviewJs.function.equals("postWithTagCategory")) {
				if (webviewJs.args.size() > 0) {
					String tagCategory = webviewJs.args.get(0);
					ActivityUtils.startTagActivity(mFragment, 3, "", tagCategory);
				}
			}

			// Drops the first character of the suffix and quotes the rest. For example, "?v=2"
			// produces javascript:cb("v=2"). This needs a suffix of at least one character.
			if (webviewJs.function.equals("addHttpSuffix")) {
				String suffix = Utils.getUrlSuffix(context);
				String newData = "\"" + suffix.substring(1) + "\"";
				String jsCode = "javascript:" + callback + "(" + newData + ")";
				mywebview.loadUrl(jsCode);
			}

		}

	}

	private void handleEventUrl(String url) {
		// An empty id returns before the dialog is shown; otherwise the "appevent" response goes
		// to HttpJsonHandler.
		String eventId = url.replaceFirst("event://", "");
		if (Utils.isStringNull(eventId))
			return;
		showMyDialog(true);
		HashMap<String, String> param = new HashMap<String, String>();
		param.put("appevent_id", eventId);
		WelvonixHttpClient.get(mActivity, "appevent", param, new HttpJsonHandler(this));
	}

	/**
	 * Decodes the same way as handleJsNativeCall, then reads args by fixed position.
	 */
	private void handleProductUrl(String url) {
		String product = url.replaceFirst("product://", "");
		String normalizedProduct = this.normalizeUrl(product);
		String jsonString = new String(Base64.decode(normalizedProduct, Base64.DEFAULT));
		if (Utils.isStringNull(jsonString))
			return;

		WebviewJs webviewJs = this.decodeJson(WebviewJs.class, jsonString);
		callback = webviewJs.callback;
		if (webviewJs.function.equals("didGetProduct")) {
			// The first arg is itself a JSON string, decoded into Product and posted to event bus
			// subscribers.
			Product aProduct = this.decodeJson(Product.class, webviewJs.args.get(0));
			EventBus.getDefault().post(new ProductActivityEvent(aProduct));
		}
		if (webviewJs.function.equals("favourite")) {

			String productId = webviewJs.args.get(0);
			// Integer.parseInt throws NumberFormatException on a non-numeric arg. A value of 1
			// adds the favourite; any other number removes it.
			int bool = Integer.parseInt(webviewJs.args.get(1));

			// 1 for favourite
			if (bool == 1) {
				this.addFavouriteProduct(productId, webviewJs);
			} else {
				this.deleteFavouriteProduct(productId, webviewJs);
			}
		}

		if (webviewJs.function.equals("showFullScreenImage")) {
			EventBus.getDefault().post(new ProductActivityBannerClickEvent(webviewJs.args.get(0)));
		}

		if (webviewJs.function.equals("chooseSpu")) {
			// The second arg is a flag: "1" becomes true, any other number false.
			EventBus.getDefault().post(
					new ProductActivityChooseSpuEvent(webviewJs.args.get(0), (Integer.parseInt(webviewJs.args.get(1)) == 1)));
		}
	}

	private void bindWeixin() {
		// Without WeChat installed, the page gets 0 immediately and no request is sent.
		if (!wxApi.isWXAppInstalled()) {
			Toast.makeText(context, R.string.wechat_not_install, Toast.LENGTH_SHORT).show();
			mywebview.loadUrl("javascript:" + callback + "([0])");
			return;
		}
		if (mActivity instanceof WelvonixWebViewActivity) {
			((WelvonixWebViewActivity) mActivity).isBindWeixin = true;
		}
		// The wechatType preference is saved with apply before the request is sent.
		SharedPreferences shared = context.getSharedPreferences("wechatActivity", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = shared.edit();
		editor.putInt("wechatType", 8);
		editor.apply();
		final SendAuth.Req req = new SendAuth.Req();
		// Requests the user-info scope with an empty state value.
		req.scope = "snsapi_userinfo";
		req.state = "";
		wxApi.sendReq(req);
	}

	/**
	 * Looks for a stored cookie that sits under an app domain, has a name containing "llid" and
	 * targets a URL whose host is an app domain. Each match overwrites newCookie with a copy
	 * rewritten to the URL's domain. A cookie whose own domain equals the URL domain exactly is
	 * set at once; otherwise the last match is set after the loop.
	 */
	private void syncCookies(String url) {

		List<Cookie> cookies = PersistentCookieStore.getCookies();
		// createInstance must run before CookieSyncManager.getInstance(), which throws
		// IllegalStateException without it.
		CookieSyncManager.createInstance(mActivity);
		CookieManager cookieManager = CookieManager.getInstance();
		Cookie newCookie = null;

		for (int i = 0; i < cookies.size(); i++) {
			Cookie cookie = cookies.get(i);
			// The leading dot lets a bare "webapp.example" match the ".webapp.example" substring
			// test.
			String domain = "." + cookie.domain().toLowerCase(Locale.getDefault());
			Log.d("wy", "setWelvonixCookie : " + cookie.name() + "; domain=" + cookie.domain());
			if ((domain.contains(".webapp.example") || domain.contains(".webapp-mobile.example")) && cookie.name().contains("llid")
					&& isAppDomain(Utils.getDomain(url))) {
				newCookie = Utils.getNewCookie(cookie, Utils.getDomain(url));
				if (cookie.domain().equals(Utils.getDomain(url))) {
					String newValue = newCookie.name() + "=" + newCookie.value() + "; domain=" + newCookie.domain();
					Log.d("wy", "setWelvonixCookie new : " + newCookie.name() + "; domain=" + newCookie.domain());
					cookieManager.setCookie(url, newValue);
					CookieSyncManager.getInstance().sync();
					return;
				}
			}
		}
		if (newCookie != null) {
			String newValue = newCookie.name() + "=" + newCookie.value() + "; domain=" + newCookie.domain();
			Log.d("wy", "setWelvonixCookie new : " + newCookie.name() + "; domain=" + newCookie.domain());
			cookieManager.setCookie(url, newValue);
			CookieSyncManager.getInstance().sync();
		}

	}

	/**
	 * Returns false for null. It strips one leading dot and accepts exact app domains or their
	 * subdomains. For example, "Shop.WebApp.example" is true, while "xwebapp.example" is false
	 * because endsWith requires the dot.
	 */
	private static boolean isAppDomain(String domain) {
		if (domain == null)
			return false;
		String lowerDomain = domain.toLowerCase(Locale.US);
		if (lowerDomain.startsWith("."))
			lowerDomain = lowerDomain.substring(1);
		return lowerDomain.equals("webapp.example") || lowerDomain.endsWith(".webapp.example")
				|| lowerDomain.equals("webapp-mobile.example") || lowerDomain.endsWith(".webapp-mobile.example");
	}

	/**
	 * The same destination path is passed to PhotoUploadHandler so it can find the downloaded
	 * file.
	 */
	private void downloadImage(String url) {
		showMyDialog("正在获取图片", true);
		String destPath = Utils.getCustomImagePath(context, "webview_bitmap");
		WelvonixHttpClient.downloadFile(mActivity, url, destPath, new PhotoUploadHandler(this, destPath));
	}

	/**
	 * Returns the live list, not a copy.
	 */
	public List<ShareItems> getShareItemsList() {
		return shareItemsList;
	}

	public String getCallback() {
		return callback;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A non-OK result for bind-phone, tag, upload or Weibo share clears all share flags and
		// replies 0. Other request codes are ignored.
		if (resultCode != Activity.RESULT_OK) {
			switch (requestCode) {
			case 20:
			case ActivityUtils.TAG:
			case ActivityUtils.UPLOAD_PHOTO:
			case ActivityUtils.WEBVIEW_SHARE_WEIBO:
				isShareWechat = false;
				isShareWeixinTimeline = false;
				isShareWelvonix = false;
				mywebview.loadUrl("javascript:" + callback + "([0])");
				break;

			default:
				break;
			}

		} else {

			switch (requestCode) {

			case ActivityUtils.PICK_PHOTO:
			case ActivityUtils.UPLOAD_PHOTO_CROP:
				this.uploadPhoto();
				break;
			case ActivityUtils.FRIENDS:
				// Reads the picked friend from the result extras, which requires data to be
				// non-null.
				String userId = data.getStringExtra("userId");
				String pic = data.getStringExtra("userAvatar");
				String name = data.getStringExtra("userName");
				isShareWelvonix = true;
				isShareWeixinTimeline = false;
				isShareWechat = false;
				if (mActivity instanceof ProductDetailActivity) {
					// On a product screen the chat carries the product's id, picture and name;
					// elsewhere it carries the page URL.
					Product product = ((ProductDetailActivity) mActivity).getProduct();
					ActivityUtils.startChatActivityWithProduct(mFragment, userId, pic, name, product.product_id, product.pic, product.name);
				} else {
					ActivityUtils.startChatActivityWithText(mFragment, userId, pic, name, url);
				}
				break;
			case 20:
				// Re-reads phoneid after the bind screen, so null, empty or "0" still reports
				// failure.
				String phoneId = getMyInfo().phoneid;
				if (phoneId == null || TextUtils.isEmpty(phoneId) || phoneId.equals("0")) {
					mywebview.loadUrl("javascript:" + callback + "([0])");
					break;
				}
				mywebview.loadUrl("javascript:" + callback + "([1])");
				break;
			case ActivityUtils.TAG: {
				mywebview.loadUrl("javascript:" + callback + "([1])");
				break;
			}
			case ActivityUtils.UPLOAD_PHOTO: {
				mywebview.loadUrl("javascript:" + callback + "([1])");
				break;
			}
			case ActivityUtils.WEBVIEW_SHARE_WEIBO: {
				mywebview.loadUrl("javascript:" + callback + "([1])");
				break;
			}
			default:
				break;
			}
			// Only OK results reach the Weibo handler, and only after a bindWeiBo call has created
			// it.
			if (ssoHandler != null) {
				ssoHandler.authorizeCallBack(requestCode, resultCode, data);
			}

		}
	}

	private void uploadPhoto() {
		showMyDialog(R.string.uploading_photo, true);
		String avatarName = Utils.getWebImageName(mActivity);
		mLog("loadPhoto : avatarName = " + avatarName);
		// QiniuPhotoHandler receives the generated name so it can refer to the uploaded file.
		WelvonixQiniuHelper.getInstance().uploadQiniu(mActivity, "webapptest", avatarName, new QiniuPhotoHandler(this, avatarName));
	}

	public void addFavouriteProduct(String productId, WebviewJs webviewJs) {
		showMyDialog(true);
		// Sends the id as the JSON body {"product_id": id}; deleteFavouriteProduct sends it as a
		// request parameter instead.
		JsonObject json = new JsonObject();
		json.addProperty("product_id", productId);
		String params = new Gson().toJson(json);

		WelvonixHttpClient.post(mActivity, "favoriteproduct", params, new FavouriteHandler(this, webviewJs, productId));

	}

	public void deleteFavouriteProduct(String productID, WebviewJs webviewJs) {
		showMyDialog(true);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("product_id", productID);
		WelvonixHttpClient.delete(mActivity, "favoriteproduct", params, new FavouriteCallHandler(this, webviewJs, productID));
	}

	/**
	 * Receives the Weibo SSO result; the fragment field exposes the outer instance to
	 * WeiboLoginHandler.
	 */
	public class WeiboAuthCallback implements WeiboAuthListener {

		public final WelvonixWebViewFragment fragment = WelvonixWebViewFragment.this;

		WeiboAuthCallback() {
		}

		@Override
		public void onComplete(Bundle values) {
			// 从 Bundle 中解析 Token
			Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
			// With a valid session the token is saved and posted to "bind" with platform "sina",
			// the uid, the token and the expiry time as a string. WeiboLoginHandler completes the
			// binding.
			if (mAccessToken.isSessionValid()) {
				showMyDialog(R.string.binding_weibo, true);
				// 保存 Token
				AccessTokenKeeper.writeAccessToken(mActivity, mAccessToken);

				JSONObject jObject = new JSONObject();
				try {
					jObject.put("platform", "sina");
					jObject.put("pid", mAccessToken.getUid());
					jObject.put("token", mAccessToken.getToken());
					jObject.put("expires_date", String.valueOf(mAccessToken.getExpiresTime()));
				} catch (JSONException e) {
					e.printStackTrace();
				}

				WelvonixHttpClient.post(mActivity, "bind", jObject.toString(), new WeiboLoginHandler(this, mAccessToken));

			} else {
				// With an invalid session, the error code is appended to the message when present,
				// and the page gets 0.
				String code = values.getString("code");
				String message = getString(R.string.sina_login_failed);
				if (!TextUtils.isEmpty(code)) {
					message = message + "\n" + getString(R.string.obtain_code_failed) + code;
				}
				Toast.makeText(mActivity, message, Toast.LENGTH_LONG).show();
				mywebview.loadUrl("javascript:" + getCallback() + "([0])");
			}
		}

		@Override
		public void onCancel() {

		}

		@Override
		public void onWeiboException(WeiboException e) {

		}
	}
}
