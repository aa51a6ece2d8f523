/*
 * Click listener for the refund-reason screen. It notifies VdsAgent, then calls
 * RefundReasonActivity.handleSubmitClick with the clicked view. It holds only the activity, so one
 * instance can serve any view.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.mall.order.RefundReasonActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 编辑退货理由界面相关
 */
public final class RefundReasonClickListener implements View.OnClickListener {
    private final RefundReasonActivity activity;

    private RefundReasonClickListener(RefundReasonActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the private constructor and returns the plain View.OnClickListener type.
     */
    public static View.OnClickListener create(RefundReasonActivity activity) {
        return new RefundReasonClickListener(activity);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        RefundReasonActivity.handleSubmitClick(activity, view);
    }
}
