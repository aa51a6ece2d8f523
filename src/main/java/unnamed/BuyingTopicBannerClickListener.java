/*
 * Package-private click listener that ProductActivityLoadHandler sets on the fragment's header
 * view; each click is logged with the GrowingIO agent and then sent to the handler's
 * onBannerClick.
 */
package unnamed;

import android.view.View;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

final class BuyingTopicBannerClickListener implements View.OnClickListener {

  private final ProductActivityLoadHandler handler;

  private BuyingTopicBannerClickListener(ProductActivityLoadHandler handler) {
    this.handler = handler;
  }

  public static View.OnClickListener create(ProductActivityLoadHandler handler) {
    return new BuyingTopicBannerClickListener(handler);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    // onBannerClick reads the activity model stored on the fragment by the handler's last
    // successful load.
    handler.onBannerClick(view);
  }
}
