/*
 * Click listener for the refund-record screen. It notifies VdsAgent, then calls
 * RefundRecordActivity.handleClick with the clicked view. It holds only the activity, so one
 * instance can serve any view.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.mall.order.RefundRecordActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 退货记录界面相关
 */
public final class RefundRecordClickListener implements View.OnClickListener {
    private final RefundRecordActivity activity;

    private RefundRecordClickListener(RefundRecordActivity activity) {
        this.activity = activity;
    }

    /**
     * Hides the private constructor and returns the plain View.OnClickListener type.
     */
    public static View.OnClickListener create(RefundRecordActivity activity) {
        return new RefundRecordClickListener(activity);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        RefundRecordActivity.handleClick(activity, view);
    }
}
