/*
 * Checks the phone number, verification code and password typed into BindPhoneActivity, then posts
 * a bind request whose reply goes to BindPhoneHandler. Each failed check shows a toast and stops
 * without sending anything.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.setting.BindPhoneActivity;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import org.json.JSONException;
import org.json.JSONObject;

public class BindPhoneClickListener implements View.OnClickListener {
    final BindPhoneActivity activity;

    public BindPhoneClickListener(BindPhoneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // Stored on the activity before it is checked, even if invalid. BindPhoneHandler reads
        // this stored value rather than the edit text, so it sees the same number that was sent.
        BindPhoneActivity.setPhoneNum(activity, BindPhoneActivity.getPhoneNumberEdit(activity).getText().toString());
        String validateCode = BindPhoneActivity.getValidateCodeEdit(activity).getText().toString();
        String password = BindPhoneActivity.getPasswordEdit(activity).getText().toString();
        if (!Utils.checkPhoneNum(BindPhoneActivity.getPhoneNum(activity))) {
            VdsAgent.showToast(Toast.makeText(activity.context, R.string.phonenum_incorrect, Toast.LENGTH_SHORT));
        } else {
            if (!Utils.checkValidateCode(validateCode)) {
                VdsAgent.showToast(Toast.makeText(activity.context, R.string.validate_code_incorrect, Toast.LENGTH_SHORT));
                return;
            }
            if (!Utils.checkPhonePwd(password)) {
                VdsAgent.showToast(Toast.makeText(activity.context, R.string.phonepwd_incorrect, Toast.LENGTH_SHORT));
                return;
            }
            // BindPhoneHandler hides this dialog on both success and failure.
            activity.showMyDialog(R.string.loading, true);
            JSONObject json = new JSONObject();
            try {
                json.put("platform", "phone");
                json.put("pid", BindPhoneActivity.getPhoneNum(activity));
                // The password goes out as its MD5 digest, not as typed.
                json.put("password", Utils.md5(password));
                json.put("verification_code", validateCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WelvonixHttpClient.post(activity.mActivity, "bind", json.toString(), new BindPhoneHandler(this));
        }
    }
}
