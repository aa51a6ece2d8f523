/*
 * Click listener for WaitCommentDialogActivity. It notifies VdsAgent, then calls invokeCloseClick
 * with the clicked view. It holds only the activity, and since the constructor is private, create
 * is the only way to build one.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.mall.order.WaitCommentDialogActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class WaitCommentFirstClickListener implements View.OnClickListener {
    private final WaitCommentDialogActivity activity;

    private WaitCommentFirstClickListener(WaitCommentDialogActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(WaitCommentDialogActivity activity) {
        return new WaitCommentFirstClickListener(activity);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        WaitCommentDialogActivity.invokeCloseClick(activity, view);
    }
}
