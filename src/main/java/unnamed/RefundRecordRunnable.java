/*
 * Runnable whose run calls RefundRecordActivity.runDeferredUpdate for the captured activity.
 * Instances come only from create, since the constructor is private.
 */
package unnamed;

import co.welvonix.welvonix.home.mall.order.RefundRecordActivity;

/**
 * 退货记录界面相关
 */
public final class RefundRecordRunnable implements Runnable {
    private final RefundRecordActivity activity;

    private RefundRecordRunnable(RefundRecordActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(RefundRecordActivity activity) {
        return new RefundRecordRunnable(activity);
    }

    @Override
    public void run() {
        RefundRecordActivity.runDeferredUpdate(activity);
    }
}
