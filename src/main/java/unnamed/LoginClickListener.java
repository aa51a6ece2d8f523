/*
 * Click listener on the main screen that reports the click to the GrowingIO agent and then opens
 * the mobile login screen from the main activity's context.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.MainActivity;
import co.welvonix.welvonix.account.MobileLoginActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class LoginClickListener implements View.OnClickListener
{
	final MainActivity activity;
	public LoginClickListener(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		ActivityUtils.startActivity(this.activity.mActivity, MobileLoginActivity.class);
	}
}
