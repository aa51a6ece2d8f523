/*
 * Loads the cart response into the presenter's shared factory: the product list, the server time
 * and the default address. In whole-cart mode it also saves the list to the stored ProductCart.
 * Otherwise it takes the first returned item as the single product. It then sets the bottom style,
 * shows the content, updates prices and the list, and restarts the refresh runnable when there are
 * products. Failure shows the no-network view.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.ProductCartResp;
import co.welvonix.welvonix.cart.CartPresenter;
import co.welvonix.utils.ProductCart;
import co.welvonix.utils.Utils;

public class ProductCartCallback implements WelvonixHttpHandler {
    final CartPresenter presenter;
    public ProductCartCallback(CartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String response) {
        presenter.activity.hideMyDialog();

        ProductCartResp cartResponse = Utils.decodeJson(ProductCartResp.class, response);
        presenter.factory.listProduct = cartResponse.product_list;
        presenter.elapsedSeconds = (long) cartResponse.current_time;
        presenter.factory.address = cartResponse.default_address;
        // In whole-cart mode the returned list replaces the stored cart; in single-product mode
        // only the first returned item, if there is one, becomes the single product.
        if(presenter.factory.singleProduct==null){
            ProductCart.getInstance(presenter.activity).setProductList(presenter.factory.listProduct);
        }else if(cartResponse.product_list!=null && !cartResponse.product_list.isEmpty()){
            presenter.factory.singleProduct=cartResponse.product_list.get(0);
        }
        CartPresenter.dispatchBtmStyle(presenter, false);
        presenter.showContentLayout();
        presenter.updateCartPrice();
        presenter.view.updateListView();

        if ((presenter.factory.listProduct != null) && (presenter.factory.listProduct.size() > 0)) {
            // Removing the runnable before posting it means a reload does not queue a second copy
            // next to one that is still pending.
            presenter.handler.removeCallbacks(presenter.refreshRunnable);
            presenter.handler.post(presenter.refreshRunnable);
        }
    }

    @Override
    public void onFailure(int statusCode, String errorResponse) {
        presenter.activity.hideMyDialog();
        presenter.activity.showNoNetwork();
    }
}
