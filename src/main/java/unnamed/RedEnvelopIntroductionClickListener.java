/*
 * Click listener for the red envelope introduction screen that hands each click to a static method
 * on the activity, after reporting it to VdsAgent.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.redenvelope.RedEnvelopIntroductionActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class RedEnvelopIntroductionClickListener implements View.OnClickListener {

  private final RedEnvelopIntroductionActivity activity;

  private RedEnvelopIntroductionClickListener(RedEnvelopIntroductionActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns only the interface type, and the private constructor makes this the single way to
   * create one.
   */
  public static View.OnClickListener create(RedEnvelopIntroductionActivity activity) {
    return new RedEnvelopIntroductionClickListener(activity);
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // The clicked view goes along too, so the activity's handler receives both the screen and the
    // control that fired.
    RedEnvelopIntroductionActivity.finishOnClick(activity, v);
  }

}
