/*
 * Handles the HTTP response to an order status request. Either outcome hides the progress dialog.
 * Success also changes the local order and opens a confirmation dialog activity.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.home.mall.order.OrderDetailActivity;
import co.welvonix.utils.ActivityUtils;

public class OrderStatusUpdateHandler implements WelvonixHttpHandler {
    final OrderDetailActivity activity;

    public OrderStatusUpdateHandler(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onSuccess(String response) {
        activity.hideMyDialog();
        // The status is set before updateStatusViews so the views redraw with it. The dialog
        // activity then receives the already updated order.
        activity.order.order_status = 1400;
        activity.updateStatusViews();
        ActivityUtils.startConfirmOrderSuccessDialogActivityForResult(activity.mActivity, activity.order);
    }

    @Override
    public void onFailure(int errno, String strMsg) {
        activity.hideMyDialog();
    }
}
