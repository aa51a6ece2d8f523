/*
 * Handles the reply to a delete request. Either way it shows a result toast and hides the
 * activity's dialog. On success it also finishes the activity when finishAfter was set at
 * construction.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.R;
import co.welvonix.utils.WelvonixPopuwidowUtil;

import com.growingio.android.sdk.agent.VdsAgent;

public class DeleteHttpHandler implements WelvonixHttpHandler {
    final WelvonixPopuwidowUtil util;
    /**
     * Read only on the success path, so a failed delete never finishes the activity.
     */
    final boolean finishAfter;

    public DeleteHttpHandler(WelvonixPopuwidowUtil util, boolean finishAfter) {
        super();
        this.util = util;
        this.finishAfter = finishAfter;
    }

    @Override
    public void onSuccess(String response) {
        Toast toast = Toast.makeText(WelvonixPopuwidowUtil.getContextOf(this.util), R.string.delete_success, Toast.LENGTH_SHORT);
        // makeText returns a Toast, so this test sends display through VdsAgent.showToast.
        if(!(toast instanceof Toast)) {
            toast.show();
        }
        else {
            VdsAgent.showToast(toast);
        }

        WelvonixPopuwidowUtil.getActivityOf(this.util).hideMyDialog();
        if(this.finishAfter) {
            WelvonixPopuwidowUtil.getActivityOf(this.util).finish();
        }
    }

    @Override
    public void onFailure(int statusCode, String response) {
        Toast toast = Toast.makeText(WelvonixPopuwidowUtil.getContextOf(this.util), R.string.delete_failed, Toast.LENGTH_SHORT);
        if(!(toast instanceof Toast)) {
            toast.show();
        }
        else {
            VdsAgent.showToast(toast);
        }

        // The dialog is hidden on failure too, so it closes whatever the outcome.
        WelvonixPopuwidowUtil.getActivityOf(this.util).hideMyDialog();
    }
}
