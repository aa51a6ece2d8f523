/*
 * Checked-change listener for HostSwitchActivity. After passing the change to VdsAgent, it
 * forwards the activity, the button and its new checked state to HostSwitchActivity.onHostChecked.
 * Instances come only from create, as the constructor is private.
 */
package unnamed;

import android.widget.CompoundButton;

import co.welvonix.welvonix.debug.HostSwitchActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class HostSwitchCheckedListener implements CompoundButton.OnCheckedChangeListener {
  private final HostSwitchActivity activity;

  private HostSwitchCheckedListener(HostSwitchActivity activity) {
    this.activity = activity;
  }

  public static CompoundButton.OnCheckedChangeListener create(HostSwitchActivity activity) {
    return new HostSwitchCheckedListener(activity);
  }

  @Override
  @Instrumented
  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    VdsAgent.onCheckedChanged(this, button, isChecked);
    HostSwitchActivity.onHostChecked(activity, button, isChecked);
  }
}
