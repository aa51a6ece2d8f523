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

    public BindPhoneClickListener(BindPhoneActivity bindphoneactivity) {
        super();
        activity = bindphoneactivity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        BindPhoneActivity.setValidateCode(activity, BindPhoneActivity.getPhoneNumberEdit(activity).getText().toString());
        String s = BindPhoneActivity.getValidateCodeEdit(activity).getText().toString();
        String password = BindPhoneActivity.getPasswordEdit(activity).getText().toString();
        if (!Utils.checkPhoneNum(BindPhoneActivity.getValidateCode(activity))) {
            VdsAgent.showToast(Toast.makeText(activity.context, R.string.phonenum_incorrect, Toast.LENGTH_SHORT));
        } else {
            if (!Utils.checkValidateCode(s)) {
                VdsAgent.showToast(Toast.makeText(activity.context, R.string.validate_code_incorrect, Toast.LENGTH_SHORT));
                return;
            }
            if (!Utils.checkPhonePwd(password)) {
                VdsAgent.showToast(Toast.makeText(activity.context, R.string.phonepwd_incorrect, Toast.LENGTH_SHORT));
                return;
            }
            activity.showMyDialog(R.string.loading, true);
            JSONObject jsonobject = new JSONObject();
            try {
                jsonobject.put("platform", "phone");
                jsonobject.put("pid", BindPhoneActivity.getValidateCode(activity));
                jsonobject.put("password", Utils.md5(password));
                jsonobject.put("verification_code", s);
            } catch (JSONException jsonexception) {
                jsonexception.printStackTrace();
            }
            WelvonixHttpClient.post(activity.mActivity, "bind", jsonobject.toString(), new BindPhoneHandler(this));
        }
    }
}
