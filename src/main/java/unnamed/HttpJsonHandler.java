/*
 * Handles an HTTP reply for the web view fragment. Both outcomes hide the dialog. On success the
 * body is decoded into an HttpJsonInfo, and its json and type fields go to the shared JSON handler
 * with the fragment's activity.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.HttpJsonInfo;
import co.welvonix.welvonix.WelvonixWebViewFragment;
import co.welvonix.utils.Utils;

public class HttpJsonHandler
	implements WelvonixHttpHandler
{
	final WelvonixWebViewFragment fragment;

	public HttpJsonHandler(WelvonixWebViewFragment fragment)
	{
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(String response)
	{
		this.fragment.hideMyDialog();
		HttpJsonInfo info = this.fragment.decodeJson(HttpJsonInfo.class, response);
		Utils.handleJson(this.fragment.mActivity, info.json, info.type, false);
	}

	@Override
	public void onFailure(int statusCode, String response)
	{
		// A failed request only closes the dialog; the page gets no answer.
		this.fragment.hideMyDialog();
	}
}
