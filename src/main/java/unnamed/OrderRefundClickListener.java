/*
 * A click listener tied to one OrderDetailActivity. After VdsAgent.onClick records each click, it
 * calls the static OrderDetailActivity.dispatchOnShareRedEnvelopeClick with the activity and the
 * clicked view.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.mall.order.OrderDetailActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class OrderRefundClickListener implements View.OnClickListener {
    private final OrderDetailActivity activity;

    private OrderRefundClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(OrderDetailActivity activity) {
        return new OrderRefundClickListener(activity);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        OrderDetailActivity.dispatchOnShareRedEnvelopeClick(this.activity, view);
    }
}
