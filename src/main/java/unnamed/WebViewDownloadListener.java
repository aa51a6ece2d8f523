/*
 * Download listener for the fragment's web view that starts no download itself. It forwards the
 * URL, user agent, content disposition, MIME type and length unchanged to the fragment's static
 * openView method.
 */
package unnamed;

import android.webkit.DownloadListener;

import co.welvonix.welvonix.WelvonixWebViewFragment;

public final class WebViewDownloadListener implements DownloadListener{
	private final WelvonixWebViewFragment fragment;
	private WebViewDownloadListener(WelvonixWebViewFragment fragment){
		this.fragment = fragment;
	}
	public static DownloadListener create(WelvonixWebViewFragment fragment){
		return new WebViewDownloadListener(fragment);
	}
	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength){
		WelvonixWebViewFragment.openView(fragment, url, userAgent, contentDisposition, mimetype, contentLength);
	}
}
