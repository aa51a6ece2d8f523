/*
 * Holds one product detail activity for the listener's lifetime, and create is the only way to
 * build an instance.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.mall.ProductDetailActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Click listener that records the click with VdsAgent, then calls accessBuyNowClick on the bound
 * activity.
 */
public final class ProductDetailThirdClickListener implements View.OnClickListener {
  private final ProductDetailActivity activity;

  @Override @Instrumented public void onClick(View v) {
    // Recording comes first, so the click is logged even if the activity call that follows throws.
    VdsAgent.onClick(this, v);
    ProductDetailActivity.accessBuyNowClick(activity, v);
  }

  private ProductDetailThirdClickListener(ProductDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns the plain interface type, so callers cannot reach the stored activity.
   */
  public static View.OnClickListener create(ProductDetailActivity activity) {
    return new ProductDetailThirdClickListener(activity);
  }
}
