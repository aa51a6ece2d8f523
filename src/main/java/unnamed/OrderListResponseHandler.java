/*
 * Receives one page of MyOrderActivity's order list: a pull-to-refresh when isRefresh is true, a
 * load-more otherwise. Success clears the list first on refresh, appends the page and swaps
 * between the list and the no-content layout. A failed load-more shows a bad-network footer and
 * starts FooterRetryRunnable to reset it, while a failed refresh shows the no-network view.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.OrderList;
import co.welvonix.welvonix.home.user.MyOrderActivity;
import co.welvonix.utils.Utils;
import co.welvonix.view.RefreshViewFooter;

public class OrderListResponseHandler implements WelvonixHttpHandler {

    final MyOrderActivity activity;
    final boolean isRefresh;

    public OrderListResponseHandler(MyOrderActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(String response) {
        activity.onRefreshComplete(isRefresh);
        activity.hideMyDialog();
        activity.needRefresh = false;

        if (isRefresh)
            activity.orders.clear();
        OrderList orderList = activity.decodeJson(OrderList.class, response);
        activity.lastCreateTime = (long) orderList.current_time;
        activity.markExpiredOrders(orderList);
        activity.orders.addAll(orderList.order_list);

        if (activity.orders.size() == 0) {
            activity.pulltorefresh_listview.setVisibility(View.GONE);
            activity.layout_no_content.setVisibility(View.VISIBLE);
        } else {
            activity.pulltorefresh_listview.setVisibility(View.VISIBLE);
            activity.layout_no_content.setVisibility(View.GONE);
        }

        // Pull-up stops only when this page itself is empty, whatever total activity.orders now
        // holds.
        if (orderList.order_list.size() == 0) {
            activity.setPullUpEnable(false);
            activity.adapter.notifyDataSetChanged();
        } else {
            // last_create_time takes the create_time of the last order in the list; for example,
            // orders stamped 30, 20 and 10 leave 10.
            activity.last_create_time = activity.orders.get(activity.orders.size() - 1).create_time;
            activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        activity.onRefreshComplete(isRefresh);
        activity.needRefresh = false;
        activity.hideMyDialog();
        if (!isRefresh) {
            activity.adapter.setFooterViewStatus(RefreshViewFooter.BADNETWORK);
            activity.getListView().smoothScrollBy(-Utils.dp2px(activity.context, 85.0F), 500);

            // A separate thread keeps FooterRetryRunnable's 600 ms sleep off the UI thread.
            Thread thread = new Thread(new FooterRetryRunnable(this));
            thread.start();
        }
        if (isRefresh)
            activity.showNoNetwork();
    }
}
