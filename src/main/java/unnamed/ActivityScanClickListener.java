/*
 * Click listener that passes each click to BaseActivity.startScanOf, along with the activity
 * captured at creation; the static create factory is the only way to build one.
 */
package unnamed;

import android.view.View;

import co.welvonix.utils.BaseActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ActivityScanClickListener implements View.OnClickListener {
  private final BaseActivity activity;

  private ActivityScanClickListener(BaseActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(BaseActivity activity) {
    return new ActivityScanClickListener(activity);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    // VdsAgent is given the click first, ahead of the activity's scan handler.
    VdsAgent.onClick(this, view);
    BaseActivity.startScanOf(activity, view);
  }
}
