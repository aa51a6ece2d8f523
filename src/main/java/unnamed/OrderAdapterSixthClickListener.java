/*
 * Per-order click handler made by create. It keeps the adapter and the one Order it was built for,
 * reports the click to the GrowingIO agent, then calls MyOrderActivity.acceptClick with adapter,
 * order and view. Because the order is fixed at construction, each order needs its own instance.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.Order;
import co.welvonix.welvonix.home.user.MyOrderActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class OrderAdapterSixthClickListener implements View.OnClickListener {

    private final MyOrderActivity.OrderAdapter adapter;
    private final Order order;

    private OrderAdapterSixthClickListener(MyOrderActivity.OrderAdapter adapter, Order order) {
        this.adapter = adapter;
        this.order = order;
    }

    public static View.OnClickListener create(MyOrderActivity.OrderAdapter adapter, Order order) {
        return new OrderAdapterSixthClickListener(adapter, order);
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        MyOrderActivity.acceptClick(adapter, order, view);
    }
}
