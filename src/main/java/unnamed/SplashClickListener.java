/*
 * Click listener built by create. It reports the click to the GrowingIO agent, then passes the
 * activity and the clicked view to SplashActivity.onAdClick. The constructor is private, so create
 * is the only way to make one.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.SplashActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class SplashClickListener implements View.OnClickListener {
  private final SplashActivity activity;

  private SplashClickListener(SplashActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SplashActivity activity) {
    return new SplashClickListener(activity);
  }

  @Override @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    SplashActivity.onAdClick(activity, view);
  }
}
