/*
 * Click listener bound to a single MaterialDialog and holding no activity. On a click it passes
 * the event to VdsAgent and then calls HostSwitchActivity.dismissDialog with that dialog and the
 * clicked view.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.debug.HostSwitchActivity;
import co.welvonix.utils.MaterialDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class HostSwitchDialogClickListener implements View.OnClickListener {
  private final MaterialDialog dialog;

  private HostSwitchDialogClickListener(MaterialDialog dialog) {
    this.dialog = dialog;
  }

  public static View.OnClickListener create(MaterialDialog dialog) {
    return new HostSwitchDialogClickListener(dialog);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    HostSwitchActivity.dismissDialog(dialog, view);
  }
}
