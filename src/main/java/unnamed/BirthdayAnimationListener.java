/*
 * Waits for an animation to finish before wiring the birthday screen's button. A click on that
 * button then builds a coupon dialog priced from the activity and attaches a shared dismiss
 * listener to it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.DialogInterface;
import android.view.View;

import co.welvonix.welvonix.home.user.profile.BirthdayActivity;
import co.welvonix.welvonix.home.user.profile.BirthdayCouponDialog;

public class BirthdayAnimationListener extends AnimatorListenerAdapter {

    final BirthdayActivity activity;

    public BirthdayAnimationListener(BirthdayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The click listener is attached only once the animation ends. Each time it ends, the new
        // listener replaces any earlier one on the button.
        activity.layoutBtn.setOnClickListener(BirthdayButtonClickListener.create(this));
    }

    static void onCouponDialogDismissed(DialogInterface dialog) {
    }

    final void showCouponDialog(View view) {
        activity.mCustomDialog = new BirthdayCouponDialog(activity.mActivity,
                BirthdayActivity.getRedEnvelopePrice(activity));
        activity.mCustomDialog.setOnDismissListener(BirthdayDismissListener.getInstance());
    }
}
