/*
 * Click listener that starts Weibo single sign-on. After reporting the click to the GrowingIO
 * agent, it builds a new SsoHandler from the activity's auth info and stores it on the activity.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.MainActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

public class WeiboLoginClickListener implements View.OnClickListener
{
	final MainActivity activity;
	public WeiboLoginClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		MainActivity.setSsoHandler(this.activity, new SsoHandler(this.activity.mActivity, MainActivity.getAuthInfo(this.activity)));
		// The handler just stored is the one authorized, and a fresh WeiboAuthCallback is created
		// for each click.
		MainActivity.getSsoHandler(this.activity).authorize(this.activity.new WeiboAuthCallback());
	}
}
