/*
 * Handles the reply to a report request. Whether it succeeds or fails, a matching toast is shown
 * and then the activity's dialog is hidden, so the dialog closes in both cases. The response body
 * and status code are not read.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.R;
import co.welvonix.utils.WelvonixPopuwidowUtil;

import com.growingio.android.sdk.agent.VdsAgent;

public class ReportHttpHandler implements WelvonixHttpHandler {
    final WelvonixPopuwidowUtil util;

    public ReportHttpHandler(WelvonixPopuwidowUtil util) {
        super();
        this.util = util;
    }

    @Override
    public void onSuccess(String response) {
        Toast toast = Toast.makeText(WelvonixPopuwidowUtil.getContextOf(this.util), R.string.report_success, Toast.LENGTH_SHORT);
        // makeText returns a Toast, so this test sends display through VdsAgent.showToast.
        if(!(toast instanceof Toast)) {
            toast.show();
        }
        else {
            VdsAgent.showToast(toast);
        }

        WelvonixPopuwidowUtil.getActivityOf(this.util).hideMyDialog();
    }

    @Override
    public void onFailure(int statusCode, String response) {
        Toast toast = Toast.makeText(WelvonixPopuwidowUtil.getContextOf(this.util), R.string.report_failed, Toast.LENGTH_SHORT);
        if(!(toast instanceof Toast)) {
            toast.show();
        }
        else {
            VdsAgent.showToast(toast);
        }

        WelvonixPopuwidowUtil.getActivityOf(this.util).hideMyDialog();
    }
}
