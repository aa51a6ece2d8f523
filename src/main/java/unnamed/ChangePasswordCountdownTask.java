/*
 * Runs one tick of the change-password resend countdown. It shares the activity's
 * remaining-milliseconds value through its static getter and setter. While time remains, it lowers
 * the value by 1000, shows the seconds left on the validate-code button and reposts itself one
 * second later on the given handler. Once the value reaches zero or below, it puts the button back
 * to its sendable state and hides the OK image.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.account.ChangePasswordActivity;

public class ChangePasswordCountdownTask implements Runnable {

    final Handler handler;

    final ChangePasswordActivity activity;

    public ChangePasswordCountdownTask(ChangePasswordActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (ChangePasswordActivity.getCountDownEnd(activity) <= 0) {
            // Restoring the text, background, padding and enabled state together undoes the look
            // the button had during the countdown.
            ChangePasswordActivity.getValidateCodeButton(activity)
                    .setText(R.string.send_validate_code);
            ChangePasswordActivity.getValidateCodeButton(activity).setBackgroundResource(
                    R.drawable.button_green);
            // Padding is set again after the background change because setting a background
            // drawable can replace the view's padding.
            ChangePasswordActivity.getValidateCodeButton(activity).setPadding(
                    ChangePasswordActivity.getPadding(activity),
                    ChangePasswordActivity.getPadding(activity),
                    ChangePasswordActivity.getPadding(activity),
                    ChangePasswordActivity.getPadding(activity));
            ChangePasswordActivity.getValidateCodeButton(activity).setEnabled(true);
            ChangePasswordActivity.getOkImage(activity).setVisibility(View.GONE);
        } else {
            // Trace for 60000: the first tick stores 59000 and shows 59000/1000+1 = 60. At 1000 it
            // stores 0 and shows 1, and the next tick takes the reset branch.
            ChangePasswordActivity.setCountDownEnd(activity,
                    ChangePasswordActivity.getCountDownEnd(activity) - 1000);
            ChangePasswordActivity.getValidateCodeButton(activity).setText(
                    activity.context.getString(R.string.resend_validate_code) + " "
                            + (ChangePasswordActivity.getCountDownEnd(activity) / 1000 + 1));

            // The repost only happens on this branch, so the chain stops by itself once the reset
            // branch runs.
            handler.postDelayed(this, 1000);
        }

    }

}
