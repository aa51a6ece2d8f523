/*
 * Click handler for MyOrderActivity, built through the static create factory. It reports the click
 * to the GrowingIO agent, then passes the activity and the clicked view to
 * MyOrderActivity.callBackClick, which does the real work.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.MyOrderActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class MyOrderClickListener implements View.OnClickListener {

    private final MyOrderActivity activity;

    private MyOrderClickListener(final MyOrderActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(final MyOrderActivity activity) {
        return new MyOrderClickListener(activity);
    }

    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        MyOrderActivity.callBackClick(activity, view);
    }
}
