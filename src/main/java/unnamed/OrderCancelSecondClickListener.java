/*
 * Click listener that sends each tap to OrderCancelActivity.callOnSubmitClick for the activity it
 * was built with.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.mall.order.OrderCancelActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class OrderCancelSecondClickListener implements View.OnClickListener {

    private final OrderCancelActivity activity;

    private OrderCancelSecondClickListener(OrderCancelActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so this factory is the only way to get one; each call returns a
     * new listener bound to the given activity.
     */
    public static View.OnClickListener create(OrderCancelActivity activity) {
        return new OrderCancelSecondClickListener(activity);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // VdsAgent.onClick receives the click before the submit handler runs.
        VdsAgent.onClick(this, view);
        OrderCancelActivity.callOnSubmitClick(activity, view);
    }
}
