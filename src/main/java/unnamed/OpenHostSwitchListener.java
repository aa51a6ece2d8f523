/*
 * Click listener on the debug screen that reports the click to VdsAgent and then opens
 * HostSwitchActivity from the DebugActivity's mActivity through ActivityUtils.startActivity.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.debug.DebugActivity;
import co.welvonix.welvonix.debug.HostSwitchActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class OpenHostSwitchListener implements View.OnClickListener {

	final DebugActivity activity;

	public OpenHostSwitchListener(DebugActivity activity) {
		this.activity = activity;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		ActivityUtils.startActivity(activity.mActivity, HostSwitchActivity.class);
	}
}
