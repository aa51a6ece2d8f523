/*
 * Starts the verification-code flow. Once the phone number passes Utils.checkPhoneNum, it records
 * the countdown time, shows a dialog and fetches a checkcode key, which ValidateCodeHandler then
 * uses to send the code. An invalid number only shows a toast.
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

public class BindPhoneCodeClickListener implements View.OnClickListener {
    final BindPhoneActivity activity;

    public BindPhoneCodeClickListener(BindPhoneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        if (!Utils.checkPhoneNum(BindPhoneActivity.getPhoneNumberEdit(activity).getText().toString())) {
            VdsAgent.showToast(Toast.makeText(activity.context, activity.context.getString(R.string.phonenum_incorrect), Toast.LENGTH_SHORT));
            return;
        } else {
            // Runs before the request is made, so it happens whatever the request's outcome.
            BindPhoneActivity.saveCountDownTime(activity);
            activity.showMyDialog(true);
            WelvonixHttpClient.get(activity.mActivity, "checkcode", null, new ValidateCodeHandler(this));
            return;
        }
    }
}
