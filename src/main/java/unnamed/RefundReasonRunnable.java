/*
 * Runnable whose run calls RefundReasonActivity.scrollToTop for the captured activity. Instances
 * come only from create, since the constructor is private.
 */
package unnamed;

import co.welvonix.welvonix.home.mall.order.RefundReasonActivity;

/**
 * 编辑退货理由界面相关
 */
public final class RefundReasonRunnable implements Runnable {
    private final RefundReasonActivity activity;

    private RefundReasonRunnable(RefundReasonActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(RefundReasonActivity activity) {
        return new RefundReasonRunnable(activity);
    }

    @Override
    public void run() {
        RefundReasonActivity.scrollToTop(activity);
    }
}
