/*
 * Routes a click in the red envelope text dialog to the activity's close-dialog handler, passing
 * along the text field captured at creation.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import co.welvonix.welvonix.home.user.redenvelope.MyRedEnvelopeActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class RedEnvelopeTextClickListener implements View.OnClickListener {

  private final MyRedEnvelopeActivity activity;
  /**
   * Captured when the listener is made, so the handler always acts on this field and never looks
   * one up.
   */
  private final EditText text;

  private RedEnvelopeTextClickListener(
      MyRedEnvelopeActivity activity, EditText text
  ) {
    this.activity = activity;
    this.text = text;
  }

  public static View.OnClickListener create(
      MyRedEnvelopeActivity activity, EditText text
  ) {
    return new RedEnvelopeTextClickListener(activity, text);
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // The activity, field and clicked view are passed in that order, after VdsAgent is told of the
    // click.
    MyRedEnvelopeActivity.onCloseDialogClick(activity, text, v);
  }

}
