/*
 * A click listener, built only through its factory, that reports each click to the GrowingIO agent
 * and then passes the clicked view to the activity's exchange-click dispatcher.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.MenggeActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class MenggeClickListener implements View.OnClickListener {
    private final MenggeActivity activity;

    private MenggeClickListener(MenggeActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MenggeActivity activity) {
        return new MenggeClickListener(activity);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The dispatcher gets the view itself, so it decides the action from that view.
        MenggeActivity.dispatchExchangeClick(this.activity, view);
    }
}
