/*
 * Forwards each tap, together with the tapped view, to a static handler on the mating detail
 * activity after reporting the click to the analytics agent.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.square.PetMatingDetailActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


/**
 * Click listener that forwards clicks to PetMatingDetailActivity.
 *
 */
public final class PetMatingDetailForwardClickListener implements View.OnClickListener {
  // Captures value at method-ref creation time.
  private final PetMatingDetailActivity activity;

  private PetMatingDetailForwardClickListener(PetMatingDetailActivity activity) {
    this.activity = activity;
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    PetMatingDetailActivity.startUserProfileFor(activity, view);
  }

  /**
   * The only way to build this listener, since the constructor is private; each call returns a new
   * instance bound to the given activity.
   */
  public static View.OnClickListener lambdaFactory$(PetMatingDetailActivity activity) {
    return new PetMatingDetailForwardClickListener(activity);
  }
}
