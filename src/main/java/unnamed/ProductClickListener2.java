/*
 * A click listener, built only through its factory, that remembers the adapter and the product of
 * one row. Each click, after being reported to the GrowingIO agent, opens that product's detail
 * through the activity.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.home.user.FavouriteProductActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ProductClickListener2 implements View.OnClickListener {
    private final FavouriteProductActivity.ProductAdapter host;
    private final Product product;

    /**
     * Host and product are fixed at creation, so each row needs its own instance.
     */
    private ProductClickListener2(FavouriteProductActivity.ProductAdapter host, Product product) {
        this.host = host;
        this.product = product;
    }

    public static View.OnClickListener create(FavouriteProductActivity.ProductAdapter host, Product product) {
        return new ProductClickListener2(host, product);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The clicked view is passed along with the bound product.
        FavouriteProductActivity.openProductDetail(this.host, this.product, view);
    }
}
