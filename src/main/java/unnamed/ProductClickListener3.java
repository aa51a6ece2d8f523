/*
 * Click listener created only through the static create factory. It records the tap for GrowingIO,
 * then passes the product, the search page flag and the clicked view to
 * ProductListUtil.openProductFromClick, which does all the work.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.Product;
import co.welvonix.utils.ProductListUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ProductClickListener3 implements View.OnClickListener {
    private final ProductListUtil listUtil;
    private final Product product;
    private final boolean searchPage;

    /**
     * Private, so instances can only come from create.
     */
    private ProductClickListener3(ProductListUtil listUtil, Product product, boolean searchPage) {
        this.listUtil = listUtil;
        this.product = product;
        this.searchPage = searchPage;
    }

    public static View.OnClickListener create(ProductListUtil listUtil, Product product, boolean searchPage) {
        return new ProductClickListener3(listUtil, product, searchPage);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        ProductListUtil.openProductFromClick(this.listUtil, this.product, this.searchPage, view);
    }
}
