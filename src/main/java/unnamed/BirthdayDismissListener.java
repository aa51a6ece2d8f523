/*
 * A single stateless dismiss listener, shared by all coupon dialogs, that forwards each dismissal
 * to a static hook on the animation listener.
 */
package unnamed;

import android.content.DialogInterface;

final class BirthdayDismissListener implements DialogInterface.OnDismissListener {
    private static final BirthdayDismissListener instance = new BirthdayDismissListener();

    private BirthdayDismissListener() {}

    public static DialogInterface.OnDismissListener getInstance() {
        return instance;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        BirthdayAnimationListener.onCouponDialogDismissed(dialog);
    }
}
