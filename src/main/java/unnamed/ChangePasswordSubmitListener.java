/*
 * Submits a password change. Three fields are read from the activity and checked in order, and the
 * first failing check shows its own toast and ends the click. Only when all three pass is a
 * "password" GET sent, carrying the phone number, the code and an MD5 hash of the new password.
 * ChangePasswordResultCallback handles the reply, and no progress dialog is shown for this
 * request.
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

import java.util.HashMap;

public class ChangePasswordSubmitListener implements View.OnClickListener {

    /**
     * Read by ChangePasswordResultCallback to show its toast and finish the activity.
     */
    final ChangePasswordActivity activity;

    public ChangePasswordSubmitListener(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Called before the fields are read, so every click reaches VdsAgent, whatever the input.
        VdsAgent.onClick(this, v);
        String phoneNum = ChangePasswordActivity.getPhoneNumEdit(activity).getText()
                .toString();
        String validateCode = ChangePasswordActivity.getValidateCodeEdit(activity).getText()
                .toString();
        String password = ChangePasswordActivity.getPasswordEdit(activity).getText()
                .toString();

        // Checks run in the order phone, code, password. With both a bad phone and a bad code,
        // only the phone message appears.
        if (!Utils.checkPhoneNum(phoneNum)) {
            Toast toast = Toast.makeText(activity.context, R.string.phonenum_incorrect,
                    Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
        } else if (!Utils.checkValidateCode(validateCode)) {
            Toast toast = Toast.makeText(activity.context,
                    R.string.validate_code_incorrect, Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
        } else if (!Utils.checkPhonePwd(password)) {
            Toast toast = Toast.makeText(activity.context, R.string.phonepwd_incorrect,
                    Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
        } else {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("phone_number", phoneNum);
            // The password goes through Utils.md5 before it is put in the map, so the typed text
            // itself is not among the parameters.
            map.put("password", Utils.md5(password));
            map.put("code", validateCode);

            WelvonixHttpClient.get(activity.mActivity, "password", map,
                    new ChangePasswordResultCallback(this));
        }

    }

}
