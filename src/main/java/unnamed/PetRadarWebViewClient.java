/*
 * Keeps link navigation inside the WebView and refreshes PetRadarDetailActivity's content when a
 * page finishes loading.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import co.welvonix.welvonix.post.PetRadarDetailActivity;

public class PetRadarWebViewClient extends WebViewClient {

	final PetRadarDetailActivity activity;
	
	public PetRadarWebViewClient(PetRadarDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPageFinished(WebView view, String url) {
		// The refresh is skipped when the host activity is null or no longer alive.
		if (activity.mActivity != null
				&& activity.mActivity.getIsAlive()) {
			PetRadarDetailActivity.refreshContent(activity);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Loading the URL here and returning true keeps navigation inside this WebView.
		view.loadUrl(url);
		return true;
	}
}
