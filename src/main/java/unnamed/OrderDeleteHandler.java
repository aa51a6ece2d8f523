/*
 * Handles the HTTP response to an order-deletion request. Either outcome hides the activity's
 * progress dialog. Success also shows a short toast and then closes the activity by one of two
 * routes.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.home.mall.order.OrderDetailActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;

public class OrderDeleteHandler implements WelvonixHttpHandler {
    final OrderDetailActivity activity;

    public OrderDeleteHandler(OrderDetailActivity orderDetailActivity) {
        this.activity = orderDetailActivity;
    }

    @Override
    public void onSuccess(String response) {
        activity.hideMyDialog();
        Toast toast = Toast.makeText(activity.context, "删除订单成功", Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }

        // With isFromOrder set, the activity finishes and
        // ActivityUtils.startMyOrderActivityFromOrder opens the next screen. Otherwise
        // RESULT_ORDER_DELETE is set before finish, because Android only delivers a result that is
        // set before the activity finishes.
        if (activity.isFromOrder) {
            activity.finish();
            ActivityUtils.startMyOrderActivityFromOrder(activity.mActivity);
        } else {
            activity.setResult(ActivityUtils.RESULT_ORDER_DELETE);
            activity.finish();
        }
    }

    @Override
    public void onFailure(int errno, String strMsg) {
        activity.hideMyDialog();
    }
}
