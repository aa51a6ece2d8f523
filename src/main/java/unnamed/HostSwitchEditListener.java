/*
 * Click listener for a dialog that holds an EditText in HostSwitchActivity. It captures the
 * activity, the EditText and the MaterialDialog at creation. On a click it reports to VdsAgent and
 * calls HostSwitchActivity.onAddConfirmed with all three plus the view. The EditText itself is
 * passed, so its content is whatever it holds at click time.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import co.welvonix.welvonix.debug.HostSwitchActivity;
import co.welvonix.utils.MaterialDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class HostSwitchEditListener implements View.OnClickListener {
  private final HostSwitchActivity activity;

  private final EditText text;

  private final MaterialDialog dialog;

  private HostSwitchEditListener(HostSwitchActivity activity, EditText text,
      MaterialDialog dialog) {
    this.activity = activity;
    this.text = text;
    this.dialog = dialog;
  }

  public static View.OnClickListener create(HostSwitchActivity activity, EditText text,
      MaterialDialog dialog) {
    return new HostSwitchEditListener(activity, text, dialog);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    HostSwitchActivity.onAddConfirmed(activity, text, dialog, view);
  }
}
