/*
 * Package-private click listener that ProductActivityLoadHandler sets on the fragment's share
 * image; each click is logged with the GrowingIO agent and then sent to the handler's
 * onShareClick, which opens the share menu.
 */
package unnamed;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class BuyingTopicShareClickListener implements View.OnClickListener {

  private final ProductActivityLoadHandler handler;

  private BuyingTopicShareClickListener(ProductActivityLoadHandler handler) {
    this.handler = handler;
  }

  public static View.OnClickListener create(ProductActivityLoadHandler handler) {
    return new BuyingTopicShareClickListener(handler);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    handler.onShareClick(view);
  }
}
