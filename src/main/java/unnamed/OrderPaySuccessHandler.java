/*
 * Completes a request for one order in MyOrderActivity. On success it sets that order's
 * order_status to 1400, refreshes the adapter and opens the confirm-order-success dialog activity
 * for a result. On failure it only hides the dialog.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.Order;
import co.welvonix.welvonix.home.user.MyOrderActivity;
import co.welvonix.utils.ActivityUtils;

public class OrderPaySuccessHandler implements WelvonixHttpHandler {

    final MyOrderActivity activity;
    final Order order;

    public OrderPaySuccessHandler(MyOrderActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onSuccess(String response) {
        activity.hideMyDialog();
        order.order_status = 1400;
        activity.adapter.notifyDataSetChanged();
        ActivityUtils.startConfirmOrderSuccessDialogActivityForResult(activity.mActivity, order);
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        activity.hideMyDialog();
    }
}
