/*
 * HTTP callback for a favourite request made by a web page. Both outcomes hide the fragment's
 * progress dialog. On success it answers the page only when the page's pending callback is named
 * did_favourite.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.WebviewJs;
import co.welvonix.welvonix.WelvonixWebViewFragment;

import org.json.JSONArray;

public class FavouriteCallHandler
	implements WelvonixHttpHandler
{
	final WelvonixWebViewFragment fragment;
	final WebviewJs webViewjs;
	final String cb;

	public FavouriteCallHandler(WelvonixWebViewFragment fragment, WebviewJs webViewjs, String cb)
	{
		this.fragment = fragment;
		this.webViewjs = webViewjs;
		this.cb = cb;
	}

	@Override
	public void onSuccess(String response)
	{
		this.fragment.hideMyDialog();
		// The response body is ignored; the value sent back to the page comes from the second
		// JavaScript argument.
		if (WelvonixWebViewFragment.getCallback(this.fragment).equals("did_favourite"))
		{
			int i = Integer.parseInt(this.webViewjs.args.get(1));
			JSONArray array = new JSONArray();
			array.put(this.cb);
			array.put(i);
			// With cb "x" and args[1] "3", this loads javascript:did_favourite(["x",3]); a
			// non-numeric args[1] makes parseInt throw before anything is loaded.
			String script = "javascript:" + WelvonixWebViewFragment.getCallback(this.fragment) + "(" + array.toString() + ")";
			this.fragment.mywebview.loadUrl(script);
		}
	}

	@Override
	public void onFailure(int statusCode, String response)
	{
		this.fragment.hideMyDialog();
	}
}
