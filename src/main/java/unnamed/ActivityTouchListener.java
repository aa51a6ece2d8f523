/*
 * Touch listener that lets BaseActivity.dismissPopupOf decide each touch on a view for the
 * captured activity.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import co.welvonix.utils.BaseActivity;

public final class ActivityTouchListener implements View.OnTouchListener {
  private final BaseActivity activity;

  private ActivityTouchListener(BaseActivity activity) {
    this.activity = activity;
  }

  public static View.OnTouchListener create(BaseActivity activity) {
    return new ActivityTouchListener(activity);
  }

  @Override
  public boolean onTouch(View view, MotionEvent motionEvent) {
    // The helper's boolean goes straight back to Android: true consumes the touch, and false lets
    // the view handle it as usual.
    return BaseActivity.dismissPopupOf(activity, view, motionEvent);
  }
}
