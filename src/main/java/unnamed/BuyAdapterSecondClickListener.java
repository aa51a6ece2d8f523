/*
 * Click listener that captures a BuyAdapter and one Product, so each bound item gets its own
 * instance; on click it passes both, plus the clicked view, to
 * BuyingTopicDetailFragment.startProductDetailOf.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.home.mall.BuyingTopicDetailFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class BuyAdapterSecondClickListener implements View.OnClickListener {

  private final BuyingTopicDetailFragment.BuyAdapter adapter;
  private final Product product;

  private BuyAdapterSecondClickListener(BuyingTopicDetailFragment.BuyAdapter adapter, Product product) {
    this.adapter = adapter;
    this.product = product;
  }

  public static View.OnClickListener create(BuyingTopicDetailFragment.BuyAdapter adapter, Product product) {
    return new BuyAdapterSecondClickListener(adapter, product);
  }

  @Override
  @Instrumented
  public void onClick(View view) {
    // The click is first reported to the GrowingIO agent, so the analytics call runs before the
    // detail handler.
    VdsAgent.onClick(this, view);
    BuyingTopicDetailFragment.startProductDetailOf(adapter, product, view);
  }
}
