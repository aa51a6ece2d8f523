/*
 * Click listener that passes the click to VdsAgent and then calls HostSwitchActivity.onAddClicked
 * with the activity and the view. The private constructor leaves create as the only factory.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.debug.HostSwitchActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class HostSwitchClickListener implements View.OnClickListener {
  private final HostSwitchActivity activity;

  private HostSwitchClickListener(HostSwitchActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(HostSwitchActivity activity) {
    return new HostSwitchClickListener(activity);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    HostSwitchActivity.onAddClicked(activity, view);
  }
}
