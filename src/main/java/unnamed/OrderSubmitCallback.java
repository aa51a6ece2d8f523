/*
 * Handles the order submit response. Success clears the stored cart unless a single product was
 * being bought, adds the order's total_exp to the user's cost_exp, saves the info on the
 * application and opens the order detail page. Failure switches the presenter to exp mode, marks
 * products according to the status code, then hides the payment detail, disables the bottom bar
 * and redraws the list.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.Order;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.httpmodule.bean.VacancyProductList;
import co.welvonix.welvonix.cart.CartPresenter;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.ProductCart;
import co.welvonix.utils.Utils;

public class OrderSubmitCallback implements WelvonixHttpHandler {
    final CartPresenter presenter;
    public OrderSubmitCallback(CartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String response) {
        presenter.activity.hideMyDialog();

        if(presenter.factory.singleProduct==null)
            ProductCart.getInstance(presenter.activity).deleteAllProduct();
        Order order = Utils.decodeJson(Order.class, response);
        // cost_exp is raised in place on the activity's info object, and that same object is then
        // stored on the application.
        presenter.activity.getMyInfo().cost_exp += order.total_exp;
        presenter.activity.getWelvonixApplication().setMyInfo(presenter.activity.getMyInfo());
        ActivityUtils.startOrderDetailActivity(presenter.activity, order.order_id, true, true);
    }

    @Override
    public void onFailure(int statusCode, String errorResponse) {
        presenter.activity.hideMyDialog();
        presenter.isExpMode = true;
        // For status -114 every product has its stock flags cleared. A product whose getPriceType
        // at the server time is 0 gets isShowMgNotEnough set; any other product keeps
        // isNeedShowMgNotEnough true.
        if (statusCode == -114) {
            for (Product product : presenter.factory.listProduct) {
                product.isNeedShowMgNotEnough = true;
                product.isShowStockNotEnough = false;
                product.isNeedShowStockNotEnough = false;

                if (product.getPriceType(presenter.elapsedSeconds)== 0) {
                    product.isShowMgNotEnough = true;
                    product.isNeedShowMgNotEnough = false;
                }
            }
        } else if (statusCode == -115) {
            // For status -115 the error body carries stock per product and spec, and only cart
            // products matching both ids are updated. For example, a match with stock 2 sets both
            // stock flags and a match with stock 0 clears them; either way the break stops at the
            // first match.
            VacancyProductList vacancyProductList = Utils.decodeJson(VacancyProductList.class, errorResponse);
            for (Product product : presenter.factory.listProduct) {
                for (Product vacancyProduct : vacancyProductList.vacancy_product_list) {
                    if (product.product_id.equals(vacancyProduct.product_id) && product.spec_id.equals(vacancyProduct.spec_id)) {
                        product.stock = vacancyProduct.stock;
                        product.isShowMgNotEnough = false;
                        product.isNeedShowMgNotEnough = false;
                        if (product.stock > 0) {
                            product.isNeedShowStockNotEnough = true;
                            product.isShowStockNotEnough = true;
                            break;
                        } else {
                            product.isShowStockNotEnough = false;
                            product.isNeedShowStockNotEnough = false;
                            break;
                        }
                    }
                }
            }
        }
        // These steps run for every status code, including codes that neither branch handles.
        presenter.hidePaymentDetail();
        presenter.view.setBtmViewEnable(false);
        presenter.view.updateListView();
    }
}
