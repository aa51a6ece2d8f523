/*
 * Action1 fed Long values by an RxJava stream. Each value is cast from Object and passed to
 * SplashActivity.updateCountdown for the splash activity the action was created with.
 */
package unnamed;

import co.welvonix.welvonix.SplashActivity;


import rx.functions.Action1;

public final class SplashTimerAction implements Action1 {
  private final SplashActivity activity;

  private SplashTimerAction(SplashActivity activity) {
    this.activity = activity;
  }

  public static Action1 create(SplashActivity activity) {
    return new SplashTimerAction(activity);
  }

  @Override
  public void call(Object value) {
    SplashActivity.updateCountdown(activity, (Long) value);
  }
}
