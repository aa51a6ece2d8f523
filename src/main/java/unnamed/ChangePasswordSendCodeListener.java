/*
 * Starts the first step of a password change when its view is clicked. Only a phone number that
 * passes Utils.checkPhoneNum starts the countdown, shows a progress dialog and fires a "checkcode"
 * GET. The reply goes to ChangePasswordCodeCallback, which reaches the activity through this
 * listener to hide the dialog and continue.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.account.ChangePasswordActivity;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ChangePasswordSendCodeListener implements View.OnClickListener {

    /**
     * Shared with ChangePasswordCodeCallback, which reads it through this listener.
     */
    final ChangePasswordActivity activity;

    public ChangePasswordSendCodeListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Runs before validation, so VdsAgent sees every click, including ones that are rejected.
        VdsAgent.onClick(this, v);
        String phoneNum = ChangePasswordActivity.getPhoneNumEdit(activity).getText().toString();
        // An invalid number shows a toast and sends nothing, and the countdown is not started.
        if (!Utils.checkPhoneNum(phoneNum)) {
            String text = activity.context.getString(R.string.phonenum_incorrect);
            Toast toast = Toast.makeText(activity.context, text, Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }

        } else {
            // The countdown starts before the request is made, whatever the request's outcome
            // turns out to be.
            ChangePasswordActivity.triggerSaveCountDownStart(activity);
            activity.showMyDialog(true);

            // The request carries no parameters, and the phone number is not part of it.
            WelvonixHttpClient.get(activity.mActivity, "checkcode", null,
                    new ChangePasswordCodeCallback(this));
        }

    }

}
