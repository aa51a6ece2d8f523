/*
 * Callback for submitting refund reasons. On success it closes the dialog, reads the package id
 * from the reply, shows the submit-ok toast and ends RefundReasonActivity with RESULT_OK. On
 * failure it only closes the dialog, so the screen stays open.
 */
package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.RefundPackageId;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.mall.order.RefundReasonActivity;

import com.google.gson.Gson;
import com.growingio.android.sdk.agent.VdsAgent;

public class RefundSubmitHandler implements WelvonixHttpHandler {
    final RefundReasonActivity activity;

    public RefundSubmitHandler(RefundReasonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        activity.hideMyDialog();
        RefundPackageId packageId = new Gson().fromJson(content, RefundPackageId.class);
        // A null parse result gives a null id instead of throwing.
        String package_id = packageId != null ? packageId.package_id : null;
        if (!TextUtils.isEmpty(package_id)) {
            String msg = "\n退货单号:\n" + package_id;
        }
        Toast toast = Toast.makeText(activity.mActivity, activity.getString(R.string.refund_submit_ok), Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            // The toast is shown through VdsAgent.showToast.
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }
        // The result is set before finish, so the calling screen receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailure(int status_code, String content) {
        activity.hideMyDialog();
    }
}
