/*
 * A dialog callback holding one OrderDetailActivity. Confirm runs
 * OrderDetailActivity.dispatchRunDeleteOrder for it. Cancel does nothing, and whichButton is
 * ignored in both cases.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.mall.order.OrderDetailActivity;

public class OrderConfirmDialogListener implements WelvonixDialogClickListener {
    final OrderDetailActivity activity;

    public OrderConfirmDialogListener(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onConfirmClick(int whichButton) {
        OrderDetailActivity.dispatchRunDeleteOrder(activity);
    }

    @Override
    public void onCancelClick(int whichButton) {
    }
}
