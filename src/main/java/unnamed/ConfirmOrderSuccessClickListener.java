/*
 * Click listener that sends each tap to ConfirmOrderSuccessDialogActivity.callOnCloseClick for the
 * activity it was built with.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.mall.order.ConfirmOrderSuccessDialogActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class ConfirmOrderSuccessClickListener implements View.OnClickListener {

    private final ConfirmOrderSuccessDialogActivity activity;

    private ConfirmOrderSuccessClickListener(ConfirmOrderSuccessDialogActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so this factory is the only way to get one; each call returns a
     * new listener bound to the given activity.
     */
    public static View.OnClickListener create(ConfirmOrderSuccessDialogActivity activity) {
        return new ConfirmOrderSuccessClickListener(activity);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // VdsAgent.onClick receives the click before the activity's handler runs.
        VdsAgent.onClick(this, view);
        ConfirmOrderSuccessDialogActivity.callOnCloseClick(activity, view);
    }
}
