/*
 * Watches load progress for the popup's web view and acts only at 100, so a value such as 40 skips
 * both steps. At 100 it stops and hides the loading animation, then passes any URL held by the
 * popup to the page's getPhoto script.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import co.welvonix.utils.Utils;
import co.welvonix.view.WelvonixWebviewPopupWindow;

public class WebProgressChromeClient extends WebChromeClient {

	final WelvonixWebviewPopupWindow popup;
	final ImageView imageView;
	final WebView webView;

	public WebProgressChromeClient(WelvonixWebviewPopupWindow popup, ImageView imageView, WebView webView) {
		this.popup = popup;
		this.imageView = imageView;
		this.webView = webView;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			if (this.imageView.getVisibility() == View.VISIBLE) {
				// The image view's background must be an AnimationDrawable. The visibility check
				// skips this step once the view is already gone.
				AnimationDrawable drawable = (AnimationDrawable) this.imageView.getBackground();
				drawable.stop();
				this.imageView.setVisibility(View.GONE);
			}
			if (Utils.isStringNotNull(WelvonixWebviewPopupWindow.getUrl(this.popup))) {
				this.webView.loadUrl("javascript:getPhoto(\"" + WelvonixWebviewPopupWindow.getUrl(this.popup) + "\")");
				// After the call the popup's stored URL is replaced with an empty string.
				WelvonixWebviewPopupWindow.setUrl(this.popup, "");
			}
		}
		super.onProgressChanged(view, newProgress);
	}
}
