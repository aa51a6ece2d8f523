/*
 * Ticks the verification-code button once per second. While time remains, it subtracts 1000 ms,
 * shows the resend label with the seconds left and reposts itself on the handler. At zero or below
 * it restores the send label, green background, padding and enabled state, hides the ok image and
 * stops reposting.
 */
package unnamed;

import android.os.Handler;
import android.view.View;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.setting.BindPhoneActivity;

public class CountdownRunnable implements Runnable {
    final BindPhoneActivity activity;
    final Handler handler;

    public CountdownRunnable(BindPhoneActivity activity, Handler handler) {
        super();
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (BindPhoneActivity.getCountDownRemaining(activity) <= 0L) {
            BindPhoneActivity.getValidateCodeButton(activity).setText(R.string.send_validate_code);
            BindPhoneActivity.getValidateCodeButton(activity).setBackgroundResource(R.drawable.button_green);
            // Padding is set again because setBackgroundResource can replace it with the
            // drawable's own padding.
            BindPhoneActivity.getValidateCodeButton(activity).setPadding(BindPhoneActivity.getPaddingPx(activity), BindPhoneActivity.getPaddingPx(activity), BindPhoneActivity.getPaddingPx(activity), BindPhoneActivity.getPaddingPx(activity));
            BindPhoneActivity.getValidateCodeButton(activity).setEnabled(true);
            BindPhoneActivity.getOkImage(activity).setVisibility(View.GONE);
            return;
        } else {
            BindPhoneActivity.setCountDownRemaining(activity, BindPhoneActivity.getCountDownRemaining(activity) - 1000L);
            // Dividing and adding 1 shows a count that ends at 1. From 60000 the first tick leaves
            // 59000 and shows 60. At 1000 the tick leaves 0 and shows 1, and the next run sees 0
            // and resets the button.
            BindPhoneActivity.getValidateCodeButton(activity).setText((new StringBuilder()).append(activity.context.getString(R.string.resend_validate_code)).append(" ").append(BindPhoneActivity.getCountDownRemaining(activity) / 1000L + 1L).toString());
            handler.postDelayed(this, 1000L);
            return;
        }
    }
}
