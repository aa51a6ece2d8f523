/*
 * Click listener that passes the click to VdsAgent and then calls DebugActivity.startShopActivity
 * with its activity and the view; the private constructor leaves create as the only way to build
 * one.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.debug.DebugActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class DebugActivityClickListener implements android.view.View.OnClickListener {
  private final DebugActivity activity;

  private DebugActivityClickListener(DebugActivity activity) {
    this.activity = activity;
  }

  public static android.view.View.OnClickListener create(DebugActivity activity) {
    return new DebugActivityClickListener(activity);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    DebugActivity.startShopActivity(activity, view);
  }
}
