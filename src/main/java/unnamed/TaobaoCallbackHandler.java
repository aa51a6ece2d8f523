/*
 * Reports the outcome of a Taobao SDK call back to the web page. It invokes the fragment's pending
 * JavaScript callback with [1] on success or [0] on failure, and hides no dialog.
 */
package unnamed;

import co.welvonix.welvonix.WelvonixWebViewFragment;
import co.welvonix.utils.WelvonixTaobaoHandler;

public class TaobaoCallbackHandler
	implements WelvonixTaobaoHandler
{
	final WelvonixWebViewFragment fragment;

	public TaobaoCallbackHandler(WelvonixWebViewFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onSuccess()
	{
		this.fragment.mywebview.loadUrl("javascript:" + WelvonixWebViewFragment.getCallback(this.fragment) + "([1])");
	}

	@Override
	public void onFailure()
	{
		this.fragment.mywebview.loadUrl("javascript:" + WelvonixWebViewFragment.getCallback(this.fragment) + "([0])");
	}
}
