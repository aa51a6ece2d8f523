/*
 * Click handler bound to a MyOrderActivity.OrderAdapter and built via create. It reports the click
 * to the GrowingIO agent and forwards the adapter and view to MyOrderActivity.faqClick. Unlike the
 * numbered order listeners, it carries no Order.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.MyOrderActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class OrderAdapterClickListener implements View.OnClickListener {

    private final MyOrderActivity.OrderAdapter adapter;

    private OrderAdapterClickListener(MyOrderActivity.OrderAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener create(MyOrderActivity.OrderAdapter adapter) {
        return new OrderAdapterClickListener(adapter);
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        MyOrderActivity.faqClick(adapter, view);
    }
}
