/*
 * Click listener bound to one RefundPackage on the refund-record screen. Each click notifies
 * VdsAgent, then passes that package and the clicked view to
 * RefundRecordActivity.handlePackageClick. Because create builds a new instance each time, each
 * row can get its own listener.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.RefundPackage;
import co.welvonix.welvonix.home.mall.order.RefundRecordActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * 退货记录界面相关
 */
public final class RefundPackageClickListener implements View.OnClickListener {
    private final RefundRecordActivity activity;
    /**
     * Captured at creation, so every click reports this package, whichever view fires it.
     */
    private final RefundPackage refundPackage;

    private RefundPackageClickListener(RefundRecordActivity activity, RefundPackage refundPackage) {
        this.activity = activity;
        this.refundPackage = refundPackage;
    }

    public static View.OnClickListener create(RefundRecordActivity activity, RefundPackage refundPackage) {
        return new RefundPackageClickListener(activity, refundPackage);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        RefundRecordActivity.handlePackageClick(activity, refundPackage, view);
    }
}
