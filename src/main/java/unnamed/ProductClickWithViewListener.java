/*
 * A click listener, built only through its factory, that binds an adapter, a product and that
 * product's row view. A click on a dialog button is reported to the GrowingIO agent, then both
 * views go to the activity's delete confirmation.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.home.user.FavouriteProductActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ProductClickWithViewListener implements View.OnClickListener {
    private final FavouriteProductActivity.ProductAdapter host;
    private final Product product;
    private final View view;

    private ProductClickWithViewListener(FavouriteProductActivity.ProductAdapter host, Product product, View view) {
        this.host = host;
        this.product = product;
        this.view = view;
    }

    public static View.OnClickListener create(FavouriteProductActivity.ProductAdapter host, Product product, View view) {
        return new ProductClickWithViewListener(host, product, view);
    }

    @Override
    @Instrumented
    public void onClick(View dialogView) {
        VdsAgent.onClick(this, dialogView);
        // Both views are passed: the row for later removal and the clicked view for the
        // confirmation step.
        FavouriteProductActivity.confirmDelete(this.host, this.product, this.view, dialogView);
    }
}
