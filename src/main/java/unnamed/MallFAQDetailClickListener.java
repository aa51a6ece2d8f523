/*
 * Click listener for the FAQ detail screen. Each click is logged with the GrowingIO agent and then
 * passed, with its view, to MallFAQDetailActivity.onServiceClick for the captured activity.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.mall.MallFAQDetailActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class MallFAQDetailClickListener implements View.OnClickListener {

  private final MallFAQDetailActivity activity;

  private MallFAQDetailClickListener(MallFAQDetailActivity activity) {
    this.activity = activity;
  }

  public static View.OnClickListener create(MallFAQDetailActivity activity) {
    return new MallFAQDetailClickListener(activity);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    // The activity instance is passed explicitly because onServiceClick is a static method.
    MallFAQDetailActivity.onServiceClick(activity, view);
  }
}
