/*
 * Binds one adapter and one product to a click listener. Each click is recorded through VdsAgent,
 * then the adapter, the product and the clicked view go to the fragment's static handleProductTap.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.home.mall.MenggeTopicDetailFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class BuyProductActionClickListener implements View.OnClickListener {
  private final MenggeTopicDetailFragment.BuyAdapter adapter;
  private final Product product;

  @Override @Instrumented public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // The product comes from construction and the view from the click, so one listener serves
    // exactly one product; another product needs a new instance from create.
    MenggeTopicDetailFragment.handleProductTap(adapter, product, v);
  }

  private BuyProductActionClickListener(MenggeTopicDetailFragment.BuyAdapter adapter,
      Product product) {
    this.adapter = adapter;
    this.product = product;
  }

  public static View.OnClickListener create(MenggeTopicDetailFragment.BuyAdapter adapter,
      Product product) {
    return new BuyProductActionClickListener(adapter, product);
  }
}
