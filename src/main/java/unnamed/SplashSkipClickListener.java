/*
 * Skip-button click listener made through create. After the GrowingIO agent records the click,
 * SplashActivity.onSkipClick receives the activity and the view. The constructor is private, so
 * create is the only way in.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.SplashActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class SplashSkipClickListener implements View.OnClickListener {
  private final SplashActivity activity;

  private SplashSkipClickListener(SplashActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(SplashActivity activity) {
    return new SplashSkipClickListener(activity);
  }

  @Override @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    SplashActivity.onSkipClick(activity, view);
  }
}
