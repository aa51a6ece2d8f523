/*
 * Click listener on the main screen that opens the about screen. Each click is reported to the
 * GrowingIO agent before the new activity starts.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.MainActivity;
import co.welvonix.welvonix.home.user.setting.AboutActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AboutClickListener2
	implements View.OnClickListener
{
	final MainActivity activity;

	public AboutClickListener2(MainActivity activity)
	{
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v)
	{
		VdsAgent.onClick(this, v);
		// The activity starts from the main activity's mActivity context, not from the clicked
		// view's context.
		ActivityUtils.startActivity(this.activity.mActivity, AboutActivity.class);
	}
}
