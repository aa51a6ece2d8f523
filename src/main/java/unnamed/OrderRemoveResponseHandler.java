/*
 * On a successful removal request, drops the given Order from MyOrderActivity's list and updates
 * the screen; on failure it only hides the dialog.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.Order;
import co.welvonix.welvonix.home.user.MyOrderActivity;

public class OrderRemoveResponseHandler implements WelvonixHttpHandler {

    final MyOrderActivity activity;
    final Order order;

    public OrderRemoveResponseHandler(MyOrderActivity activity, Order order) {
        this.activity = activity;
        this.order = order;
    }

    @Override
    public void onSuccess(String response) {
        activity.hideMyDialog();

        // List.remove(Object) matches with equals and removes only the first match.
        activity.orders.remove(order);
        // When the list becomes empty, the no-content layout replaces the list view and the
        // adapter is not notified in that branch.
        if (activity.orders.size() == 0) {
            activity.pulltorefresh_listview.setVisibility(View.GONE);
            activity.layout_no_content.setVisibility(View.VISIBLE);
        } else {
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        activity.hideMyDialog();
    }
}
