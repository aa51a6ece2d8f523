/*
 * Signs in with a phone number and password when its view is clicked. The phone field only has to
 * be non-empty, while the password must pass Utils.checkPhonePwd. After that a dialog is shown and
 * the password is hashed. Both values are then packed into MobileLoginParams, serialized with Gson
 * and POSTed as a JSON body to "login", and MobileLoginResponseCallback receives the reply.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.MobileLoginParams;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.account.MobileLoginActivity;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/*
 * 登录
 */
public class MobileLoginSubmitListener implements View.OnClickListener {

    final MobileLoginActivity activity;

    public MobileLoginSubmitListener(MobileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        String phone = MobileLoginActivity.getPhoneEdit(activity).getText().toString();
        String password = MobileLoginActivity.getPasswordEdit(activity).getText().toString();
        // Unlike the register and change-password listeners, this does not check the number's
        // format, only that something was typed.
        if (TextUtils.isEmpty(phone)) {
            // This is the only message given as a literal string rather than a string resource.
            Toast toast = Toast.makeText(activity.context, "请输入手机号", Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
        } else if (!(Utils.checkPhonePwd(password))) {
            Toast toast = Toast.makeText(activity.context, R.string.phonepwd_incorrect,
                    Toast.LENGTH_SHORT);
            if (toast instanceof Toast) {
                VdsAgent.showToast(toast);
            } else {
                toast.show();
            }
        } else {
            activity.showMyDialog(false);
            // The local variable is overwritten, so the plain password is not used past this
            // point.
            password = Utils.md5(password);
            MobileLoginParams params = new MobileLoginParams(phone, password);
            String json = new Gson().toJson(params);

            WelvonixHttpClient.post(activity.mActivity, "login", json,
                    new MobileLoginResponseCallback(this));

        }

    }
}
