/*
 * Runs one tick of the register screen's resend countdown. It reads and writes the activity's
 * remaining-milliseconds value through static accessors. While time remains, it subtracts 1000,
 * shows the seconds left on the validate-code button and reposts itself one second later on the
 * given handler. At zero or below it re-enables the button in its green sendable style and hides
 * the OK image.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.account.MobileRegisterActivity;

public class MobileRegisterCountdownTask implements Runnable {

    final Handler handler;

    final MobileRegisterActivity activity;

    public MobileRegisterCountdownTask(MobileRegisterActivity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (MobileRegisterActivity.getCountDownEnd(activity) <= 0) {
            MobileRegisterActivity.getValidateCodeButton(activity).setText(
                    R.string.send_validate_code);
            MobileRegisterActivity.getValidateCodeButton(activity).setBackgroundResource(
                    R.drawable.button_green);
            // The padding is reapplied after setBackgroundResource because a new background
            // drawable can override the view's padding.
            MobileRegisterActivity.getValidateCodeButton(activity).setPadding(
                    MobileRegisterActivity.getPadding(activity),
                    MobileRegisterActivity.getPadding(activity),
                    MobileRegisterActivity.getPadding(activity),
                    MobileRegisterActivity.getPadding(activity));
            MobileRegisterActivity.getValidateCodeButton(activity).setEnabled(true);
            MobileRegisterActivity.getOkImage(activity).setVisibility(View.GONE);
        } else {
            // Example from 60000: the first tick stores 59000 and shows 60. The tick that stores 0
            // shows 0/1000+1 = 1, and the next tick restores the button.
            MobileRegisterActivity.setCountDownEnd(activity,
                    MobileRegisterActivity.getCountDownEnd(activity) - 1000);
            MobileRegisterActivity.getValidateCodeButton(activity).setText(
                    activity.context.getString(R.string.resend_validate_code) + " "
                            + (MobileRegisterActivity.getCountDownEnd(activity) / 1000 + 1));

            // Rescheduling happens only while counting, so reaching zero ends the loop with no
            // separate cancel.
            handler.postDelayed(this, 1000);

        }

    }

}
