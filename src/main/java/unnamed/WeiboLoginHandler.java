/*
 * HTTP callback for binding a Weibo account from the web view. On success, the reply's social name
 * and the Weibo access token are written into the user info and saved on the application, and the
 * page callback gets [1]. On failure it gets [0].
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.BindPlatformParams;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.WelvonixWebViewFragment;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public class WeiboLoginHandler
	implements WelvonixHttpHandler
{
	/**
	 * The auth callback is used only to reach its fragment, whose dialog, user info and web view
	 * are used here.
	 */
	final WelvonixWebViewFragment.WeiboAuthCallback holder;
	final Oauth2AccessToken token;

	public WeiboLoginHandler(WelvonixWebViewFragment.WeiboAuthCallback holder, Oauth2AccessToken token)
	{
		this.holder = holder;
		this.token = token;
	}

	@Override
	public void onSuccess(String response)
	{
		this.holder.fragment.hideMyDialog();
		BindPlatformParams params = this.holder.fragment.decodeJson(BindPlatformParams.class, response);
		NewUser myInfo = this.holder.fragment.getMyInfo();
		myInfo.social_name = params.social_name;
		myInfo.token = this.token.getToken();
		this.holder.fragment.getWelvonixApplication().setMyInfo(myInfo);
		// The user info is saved before the page is told, so the page's callback runs after the
		// update.
		this.holder.fragment.mywebview.loadUrl("javascript:" + WelvonixWebViewFragment.getCallback(this.holder.fragment) + "([1])");
	}

	@Override
	public void onFailure(int statusCode, String response)
	{
		this.holder.fragment.hideMyDialog();
		this.holder.fragment.mywebview.loadUrl("javascript:" + WelvonixWebViewFragment.getCallback(this.holder.fragment) + "([0])");
	}
}
