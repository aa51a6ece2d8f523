/*
 * Click listener bound to one coupon dialog. After the analytics hook records a tap, it passes the
 * dialog and the clicked view to the dialog's static use-click handler.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.profile.BirthdayCouponDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class CouponDialogCancelListener implements View.OnClickListener {
    private final BirthdayCouponDialog dialog;

    private CouponDialogCancelListener(BirthdayCouponDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * The constructor is private, so this factory is the only way to create one. It returns the
     * plain click-listener interface.
     */
    public static View.OnClickListener create(BirthdayCouponDialog dialog) {
        return new CouponDialogCancelListener(dialog);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        BirthdayCouponDialog.performUseClick(dialog, view);
    }
}
