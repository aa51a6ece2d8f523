/*
 * Routes a click on the red envelope screen to the activity's recommend handler, after VdsAgent
 * sees it.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.redenvelope.MyRedEnvelopeActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class RedEnvelopeThirdClickListener implements View.OnClickListener {

  private final MyRedEnvelopeActivity activity;

  private RedEnvelopeThirdClickListener(MyRedEnvelopeActivity activity) {
    this.activity = activity;
  }

  /**
   * Each call returns a new listener bound to the given activity, typed only as the interface.
   */
  public static View.OnClickListener create(MyRedEnvelopeActivity activity) {
    return new RedEnvelopeThirdClickListener(activity);
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // The behaviour lives entirely in the activity's static handler; this class just binds that
    // activity to the click.
    MyRedEnvelopeActivity.onRecommendClick(activity, v);
  }

}
