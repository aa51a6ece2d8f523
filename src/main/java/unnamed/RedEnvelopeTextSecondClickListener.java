/*
 * Routes a submit click in the red envelope text dialog to the activity's exchange-submit handler,
 * together with the text field captured at creation.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import co.welvonix.welvonix.home.user.redenvelope.MyRedEnvelopeActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class RedEnvelopeTextSecondClickListener implements View.OnClickListener {

  private final MyRedEnvelopeActivity activity;
  /**
   * Fixed at construction, so the submit handler reads the same field the dialog showed when the
   * listener was made.
   */
  private final EditText text;

  private RedEnvelopeTextSecondClickListener(
      MyRedEnvelopeActivity activity, EditText text
  ) {
    this.activity = activity;
    this.text = text;
  }

  public static View.OnClickListener create(
      MyRedEnvelopeActivity activity, EditText text
  ) {
    return new RedEnvelopeTextSecondClickListener(activity, text);
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // VdsAgent is told of the click first; the submit handler then gets the activity, the field
    // and the clicked view.
    MyRedEnvelopeActivity.onExchangeSubmitClick(activity, text, v);
  }

}
