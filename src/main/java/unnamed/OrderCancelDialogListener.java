/*
 * Dialog callback bound to one order. Confirming calls MyOrderActivity.callDeleteOrder on the
 * adapter's activity for that order, and cancelling does nothing. Both callbacks ignore
 * button_type.
 */
package unnamed;

import co.welvonix.httpmodule.bean.Order;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.MyOrderActivity;

public class OrderCancelDialogListener implements WelvonixDialogClickListener {

    final Order order;
    final MyOrderActivity.OrderAdapter adapter;

    public OrderCancelDialogListener(MyOrderActivity.OrderAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    @Override
    public void onConfirmClick(int button_type) {
        MyOrderActivity.callDeleteOrder(adapter.activity, order);
    }

    @Override
    public void onCancelClick(int button_type) {
    }
}
