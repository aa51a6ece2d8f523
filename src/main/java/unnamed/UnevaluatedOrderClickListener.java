/*
 * Click listener for one order row of UnevaluatedOrderListActivity. It captures the OrderAdapter
 * and the Order. On click it notifies VdsAgent, then calls handleOrderClick with both and the
 * clicked view.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.Order;
import co.welvonix.welvonix.home.mall.order.UnevaluatedOrderListActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class UnevaluatedOrderClickListener implements View.OnClickListener {
    private final UnevaluatedOrderListActivity.OrderAdapter adapter;
    /**
     * Fixed per instance, so each row needs its own listener made by create.
     */
    private final Order order;

    private UnevaluatedOrderClickListener(UnevaluatedOrderListActivity.OrderAdapter adapter, Order order){
        this.adapter = adapter;
        this.order = order;
    }

    public static View.OnClickListener create(UnevaluatedOrderListActivity.OrderAdapter adapter, Order order) {
        return new UnevaluatedOrderClickListener(adapter, order);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        UnevaluatedOrderListActivity.handleOrderClick(adapter, order, view);
    }
}
