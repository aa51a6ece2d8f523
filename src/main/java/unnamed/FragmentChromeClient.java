package unnamed;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import co.welvonix.welvonix.WelvonixWebViewActivity;
import co.welvonix.welvonix.WelvonixWebViewFragment;

/**
 * Mirrors WebView load progress on the fragment's progress bar and forwards page titles.
 */
public class FragmentChromeClient extends WebChromeClient {
	final WelvonixWebViewFragment fragment;

	public FragmentChromeClient(WelvonixWebViewFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		this.fragment.progressBar.setProgress(progress);
		// Progress runs 0..100. Below 100 the bar is made VISIBLE (0) only if it is GONE (8), and
		// at 100 it is hidden again.
		if (progress < 100)
		{
			if (this.fragment.progressBar.getVisibility() == 8) {
				this.fragment.progressBar.setVisibility(0);
			}
		}
		else if (progress == 100)
		{
			this.fragment.progressBar.setVisibility(8);
		}
		super.onProgressChanged(view, progress);
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		super.onReceivedTitle(view, title);
		// Only a WelvonixWebViewActivity host takes the page title.
		if ((this.fragment.mActivity instanceof WelvonixWebViewActivity))
			this.fragment.mActivity.setActionBarTitle(title);
	}
}
