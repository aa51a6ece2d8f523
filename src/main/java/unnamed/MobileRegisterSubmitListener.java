/*
 * Checks a registration form and asks the server to verify the entered code. Phone, code and
 * password are tested in that order, and the first failure shows its toast and stops. When all
 * pass, only the phone number (as "pid") and the code go into a "verify_code" GET. The password,
 * code and phone are handed to MobileRegisterVerifyCallback together with this listener.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.account.MobileRegisterActivity;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.HashMap;

public class MobileRegisterSubmitListener implements View.OnClickListener {

    /**
     * Passed along, through this listener, to MobileRegisterVerifyCallback.
     */
    final MobileRegisterActivity activity;

    public MobileRegisterSubmitListener(MobileRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Called before any field is read, so each click reaches VdsAgent.
        VdsAgent.onClick(this, v);

        String phoneNum = MobileRegisterActivity.getPhoneNumEdit(activity).getText().toString();
        String validateCode = MobileRegisterActivity.getValidateCodeEdit(activity).getText()
                .toString();
        String password = MobileRegisterActivity.getPasswordEdit(activity).getText().toString();

        if (!Utils.checkPhoneNum(phoneNum)) {
            Toast toast = Toast.makeText(activity.context, R.string.phonenum_incorrect,
                    Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
        } else if (!Utils.checkValidateCode(validateCode)) {
            Toast toast = Toast.makeText(activity.context, R.string.validate_code_incorrect,
                    Toast.LENGTH_SHORT);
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
            // The keys differ from the change-password request: "pid" and "checkcode" rather than
            // "phone_number" and "code".
            HashMap<String, String> map = new HashMap<String, String>();
            map.put("pid", phoneNum);
            map.put("checkcode", validateCode);

            activity.showMyDialog(false);

            // The password reaches the callback as typed, with no Utils.md5 applied in this
            // method.
            WelvonixHttpClient.get(activity.mActivity, "verify_code", map,
                    new MobileRegisterVerifyCallback(this, validateCode, password, phoneNum));

        }

    }

}
