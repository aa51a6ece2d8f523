/*
 * Click listener that sends each tap to OrderAcceptActivity.callOnCloseClick for the activity it
 * was built with.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.mall.order.OrderAcceptActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class OrderAcceptClickListener implements View.OnClickListener {

    private final OrderAcceptActivity activity;

    private OrderAcceptClickListener(OrderAcceptActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so this factory is the only way to get one; each call returns a
     * new listener bound to the given activity.
     */
    public static View.OnClickListener create(OrderAcceptActivity activity) {
        return new OrderAcceptClickListener(activity);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // VdsAgent.onClick receives the click before the close handler runs.
        VdsAgent.onClick(this, view);
        OrderAcceptActivity.callOnCloseClick(activity, view);
    }
}
