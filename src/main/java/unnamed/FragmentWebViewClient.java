/*
 * Intercepts navigation in the fragment's WebView, sends custom-scheme URLs to native handlers on
 * the fragment, and lets other URLs load after their cookies are synced. onPageFinished stores
 * which known campaign page is open through setCurrentUrl. shouldOverrideUrlLoading later reads
 * that value to choose the analytics event for js-native-call and event URLs, so the button event
 * reported depends on the last page that finished loading. Any SSL certificate error cancels the
 * load.
 */
package unnamed;

import android.net.http.SslError;
import android.util.Base64;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.welvonix.httpmodule.bean.HttpJsonInfo;
import co.welvonix.httpmodule.bean.JsonInfo;
import co.welvonix.welvonix.WelvonixWebViewFragment;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

import java.util.Locale;

public class FragmentWebViewClient extends WebViewClient
{
	final WelvonixWebViewFragment fragment;
	public FragmentWebViewClient(WelvonixWebViewFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// The prefix test ignores case, but the substring below is cut from the original URL.
		// Checks run in order, and each matching scheme returns true so the WebView never loads
		// that URL itself.
		if (url.toLowerCase(Locale.getDefault()).startsWith("json")) {
			// the part after the 7-character scheme prefix is Base64-encoded JSON
			HttpJsonInfo info;
			try {
				String encoded = url.substring(7, url.length());
				String decoded = new String(Base64.decode(encoded, Base64.DEFAULT));
				info = this.fragment.decodeJson(HttpJsonInfo.class, decoded);
			} catch (RuntimeException e) {
				return true;
			}
			if (info == null) {
				return true;
			}
			// The decoded info is first stored on the fragment, and its json and type are then
			// read back from there for Utils.handleJson.
			WelvonixWebViewFragment.setJsonInfo(this.fragment, info);
			JsonInfo json = WelvonixWebViewFragment.getJsonInfo(fragment).json;
			Utils.handleJson(this.fragment.mActivity, json, WelvonixWebViewFragment.getJsonInfo(this.fragment).type, false);
			return true;
		}
		if (url.startsWith("http://www.petapp.example:6001/profile?uid=")) {
			ActivityUtils.startUserProfileActivity(this.fragment.mFragment, url.replace("http://www.petapp.example:6001/profile?uid=", ""));
			return true;
		}

		if (url.startsWith("js-native-call://"))
		{
			// getCurrentUrl only holds what onPageFinished stored, so it stays null until one of
			// the three campaign pages has finished loading, and no event is reported before then.
			if ((WelvonixWebViewFragment.getCurrentUrl(fragment) != null) && (WelvonixWebViewFragment.getCurrentUrl(this.fragment).contains("website_activity/school_age"))) {
				Utils.reportEventToUmeng("广场页_开学季_谁的红领巾最Fashion"  + "button" );
			} else if ((WelvonixWebViewFragment.getCurrentUrl(this.fragment) != null) && (WelvonixWebViewFragment.getCurrentUrl(this.fragment).contains("website_activity/cat_and_can"))) {
				Utils.reportEventToUmeng("广场页_喵与罐头比身长"  + "button" );
			}

			WelvonixWebViewFragment.handleJsNativeCall(this.fragment, url);
			return true;
		}

		if (url.startsWith("event://"))
		{
			if ((WelvonixWebViewFragment.getCurrentUrl(this.fragment) != null) && (WelvonixWebViewFragment.getCurrentUrl(this.fragment).contains("website_activity/water_machine"))) {
				Utils.reportEventToUmeng("精选页_喵主子不爱喝水"  + "button" );
			}

			WelvonixWebViewFragment.handleEventUrl(this.fragment, url);
			return true;
		}
		if (url.startsWith("product://")) {
			WelvonixWebViewFragment.handleProductUrl(this.fragment, url);
			return true;
		}
		// Only URLs that match none of the schemes above reach this point, and the default return
		// lets the WebView load them normally.
		WelvonixWebViewFragment.syncCookies(this.fragment, url);
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public void onPageFinished(WebView view, String url)
	{
		super.onPageFinished(view, url);
		if ((url != null) && (url.contains("website_activity/school_age"))) {
			WelvonixWebViewFragment.setCurrentUrl(this.fragment, "website_activity/school_age");
			Utils.reportEventToUmeng("广场页_开学季_谁的红领巾最Fashion"  + "页面浏览量" );
		} else if ((url != null) && (url.contains("website_activity/cat_and_can"))) {
			WelvonixWebViewFragment.setCurrentUrl(this.fragment, "website_activity/cat_and_can");
			Utils.reportEventToUmeng("广场页_喵与罐头比身长"  + "页面浏览量" );
		} else if ((url != null) && (url.contains("website_activity/water_machine"))) {
			WelvonixWebViewFragment.setCurrentUrl(this.fragment, "website_activity/water_machine");
			Utils.reportEventToUmeng("精选页_喵主子不爱喝水"  + "页面浏览量" );
		}
	}

	@Override
	public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
		handler.cancel();
		error.getCertificate();
	}
}
