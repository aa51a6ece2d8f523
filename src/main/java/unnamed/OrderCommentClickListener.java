/*
 * Click listener that sends each tap to OrderCommentActivity.handleCommitClick for the activity it
 * was built with.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.mall.order.OrderCommentActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class OrderCommentClickListener implements View.OnClickListener {

    private final OrderCommentActivity activity;

    private OrderCommentClickListener(OrderCommentActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so this factory is the only way to get one; each call returns a
     * new listener bound to the given activity.
     */
    public static View.OnClickListener create(OrderCommentActivity activity) {
        return new OrderCommentClickListener(activity);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // VdsAgent.onClick receives the click before the commit handler runs.
        VdsAgent.onClick(this, view);
        OrderCommentActivity.handleCommitClick(activity, view);
    }
}
