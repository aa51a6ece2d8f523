/*
 * Intercepts navigation in a popup web view. URLs starting with json carry a Base64-encoded JSON
 * action that is handled in-app, and profile URLs open a user profile screen. All other URLs get
 * cookies synced before loading normally.
 */
package unnamed;

import android.util.Base64;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.welvonix.httpmodule.bean.HttpJsonInfo;
import co.welvonix.httpmodule.bean.JsonInfo;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;
import co.welvonix.view.WelvonixWebviewPopupWindow;

import java.util.Locale;

public class JsonUrlWebViewClient extends WebViewClient {

	final WelvonixWebviewPopupWindow popup;
	final BaseActivity activity;

	public JsonUrlWebViewClient(WelvonixWebviewPopupWindow popup, BaseActivity activity) {
		this.popup = popup;
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Only this prefix test ignores case; the profile prefix below must match exactly.
		if (url.toLowerCase(Locale.getDefault()).startsWith("json")) {
			HttpJsonInfo info;
			try {
				info = Utils.decodeJson(HttpJsonInfo.class, new String(Base64.decode(url.substring(7, url.length()), Base64.DEFAULT)));
			} catch (RuntimeException e) {
				return true;
			}
			if (info == null) {
				return true;
			}
			JsonInfo json = info.json;
			Utils.handleJson(this.activity, json, info.type, false);

			return true;
		} else if (url.startsWith("http://www.petsocial.example:6001/profile?uid=")) {
			// Whatever follows the prefix, e.g. 42 from ...?uid=42, is passed on as the user id.
			ActivityUtils.startUserProfileActivity(this.activity, url.replace("http://www.petsocial.example:6001/profile?uid=", ""));

			return true;
		}
		WelvonixWebviewPopupWindow.syncCookies(this.popup, url);

		return super.shouldOverrideUrlLoading(view, url);
	}

}
