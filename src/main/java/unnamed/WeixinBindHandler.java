/*
 * HTTP callback for binding a WeChat account from the web view activity. On success, the reply's
 * social name becomes the user's weixin_name and is saved on the application, then the page
 * callback gets [1]. Failure sends [0].
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.BindPlatformParams;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.WelvonixWebViewActivity;

public class WeixinBindHandler implements WelvonixHttpHandler
{
	final WelvonixWebViewActivity activity;

	public WeixinBindHandler(WelvonixWebViewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onSuccess(String response)
	{
		this.activity.hideMyDialog();
		BindPlatformParams params = this.activity.decodeJson(BindPlatformParams.class, response);
		NewUser myInfo = this.activity.getMyInfo();
		myInfo.weixin_name = params.social_name;
		this.activity.getWelvonixApplication().setMyInfo(myInfo);
		// No token changes here, and the callback name comes from the activity's own
		// webViewFragment instance.
		this.activity.myWebView.loadUrl("javascript:" + this.activity.webViewFragment.getCallback() + "([1])");
	}

	@Override
	public void onFailure(int statusCode, String response)
	{
		this.activity.hideMyDialog();
		this.activity.myWebView.loadUrl("javascript:" + this.activity.webViewFragment.getCallback() + "([0])");
	}
}
