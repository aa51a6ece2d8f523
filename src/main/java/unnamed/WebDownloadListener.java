/*
 * Hands each download started in the popup's WebView to another app as a view intent of the URL;
 * only the URL is used.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import co.welvonix.utils.BaseActivity;
import co.welvonix.view.WelvonixWebviewPopupWindow;

/**
 * A download started in the popup's WebView is handed to whatever app views the URL.
 */
public class WebDownloadListener implements DownloadListener {

	final WelvonixWebviewPopupWindow popup;
	final BaseActivity activity;

	public WebDownloadListener(WelvonixWebviewPopupWindow popup, BaseActivity activity) {
		this.popup = popup;
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
			long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// If no app takes the intent, the exception is printed and the download is dropped.
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
