/*
 * HTTP callback for the unevaluated-order list. Either outcome closes the activity's dialog. On
 * success it decodes an OrderList, puts its order_list on the activity and tells the adapter to
 * redraw.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.OrderList;
import co.welvonix.welvonix.home.mall.order.UnevaluatedOrderListActivity;

public class OrderListHandler implements WelvonixHttpHandler {
    final UnevaluatedOrderListActivity activity;

    public OrderListHandler(UnevaluatedOrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        activity.hideMyDialog();
        OrderList orderList = activity.decodeJson(OrderList.class, content);
        // Replaces the list reference as a whole rather than appending to it.
        activity.orders = orderList.order_list;
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFailure(int status_code, String content) {
        // Failure only closes the dialog, and the orders already shown stay as they are.
        activity.hideMyDialog();
    }

}
