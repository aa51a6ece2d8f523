/*
 * Click listener bound to one coupon dialog. Each tap is recorded by the analytics hook and then
 * passed, with the clicked view, to the dialog's static check-click handler.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.profile.BirthdayCouponDialog;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class CouponDialogConfirmListener implements View.OnClickListener {
    private final BirthdayCouponDialog dialog;

    private CouponDialogConfirmListener(BirthdayCouponDialog dialog) {
        this.dialog = dialog;
    }

    /**
     * This is the only way to create the listener, since the constructor is private. The dialog
     * passed here is the one every later click acts on.
     */
    public static View.OnClickListener create(BirthdayCouponDialog dialog) {
        return new CouponDialogConfirmListener(dialog);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        BirthdayCouponDialog.performCheckClick(dialog, view);
    }
}
