/*
 * Handles the order confirmation response. It decodes the coupon lists, the server time, the
 * actual name and the identity number into the presenter's shared factory, and wires the oversea
 * layout to open a page with those two values. It then recomputes prices and refreshes the payment
 * and bottom-bar state. Either outcome first hides the loading dialog.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.ConfirmOrder;
import co.welvonix.welvonix.cart.CartPresenter;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

public class ConfirmOrderCallback implements WelvonixHttpHandler {
    final CartPresenter presenter;
    public ConfirmOrderCallback(CartPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String response) {
        presenter.view.hideLoadingDialog();

        ConfirmOrder order = Utils.decodeJson(ConfirmOrder.class, response);
        presenter.factory.availableCouponList = order.available_coupon_list;
        presenter.factory.otherCouponList = order.other_coupon_list;
        // The cast to long drops any fraction; elapsedSeconds is later passed to getPriceType on
        // the submit failure path.
        presenter.elapsedSeconds = (long) order.current_time;
        presenter.factory.actualName = order.actual_name;
        presenter.factory.nationalIdentityNumber = order.national_identity_number;

        presenter.view.setTextOverseaName(presenter.factory.actualName);
        presenter.view.setLayoutOversea(OverseaClickListener.create(this));

        // The cart price is updated before the coupon choice below, and updateAllPrice runs after
        // it, so only that later call sees the preselected index.
        presenter.updateCartPrice();
        // With at least one usable coupon, the first one is preselected before the totals are
        // computed; with none, couponIndex is left unchanged.
        if (presenter.factory.availableCouponList.size() > 0)
            presenter.factory.couponIndex = 0;

        presenter.updateAllPrice();
        CartPresenter.dispatchPaymentClick(presenter);
        CartPresenter.dispatchBtmStyle(presenter, true);
    }

    @Override
    public void onFailure(int statusCode, String errorResponse) {
        presenter.view.hideLoadingDialog();
    }

    /**
     * Reads the factory fields at click time, so the page gets the values from the latest
     * successful response.
     */
    final void openOverseaPage(View view) {
        ActivityUtils.startOverseaActivity(
                presenter.activity,
                presenter.factory.actualName,
                presenter.factory.nationalIdentityNumber);
    }
}
