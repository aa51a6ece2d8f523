/*
 * Mirrors a WebView's loading state onto the owning fragment. Progress drives the fragment's
 * progress bar, and received titles go to the action bar only when the host activity is a
 * WelvonixWebViewActivity.
 */
package unnamed;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import co.welvonix.welvonix.WelvonixWebViewActivity;
import co.welvonix.welvonix.WelvonixWebViewFragment;

public class FragmentChromeClient extends WebChromeClient {
	final WelvonixWebViewFragment fragment;

	public FragmentChromeClient(WelvonixWebViewFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		this.fragment.progressBar.setProgress(progress);
		// Below 100 the bar is shown if it was hidden, and at exactly 100 it is hidden, so a value
		// above 100 leaves visibility as it was.
		if (progress < 100)
		{
			if (this.fragment.progressBar.getVisibility() == View.GONE) {
				this.fragment.progressBar.setVisibility(View.VISIBLE);
			}
		}
		else if (progress == 100)
		{
			this.fragment.progressBar.setVisibility(View.GONE);
		}
		super.onProgressChanged(view, progress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		if ((this.fragment.mActivity instanceof WelvonixWebViewActivity))
			this.fragment.mActivity.setActionBarTitle(title);
	}
}
