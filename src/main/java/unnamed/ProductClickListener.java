/*
 * A click listener bound to one OrderDetailActivity and one Product. Each click is reported to
 * VdsAgent, then forwarded to the static OrderDetailActivity.dispatchOnProductClick with the
 * activity, the product and the clicked view.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.home.mall.order.OrderDetailActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ProductClickListener implements View.OnClickListener {
    private final OrderDetailActivity activity;
    /**
     * The product is fixed per instance, so each product view needs its own listener for the right
     * product to be passed on click.
     */
    private final Product product;

    private ProductClickListener(OrderDetailActivity activity, Product product) {
        this.activity = activity;
        this.product = product;
    }

    public static View.OnClickListener create(OrderDetailActivity activity, Product product) {
        return new ProductClickListener(activity, product);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        OrderDetailActivity.dispatchOnProductClick(this.activity, this.product, view);
    }
}
