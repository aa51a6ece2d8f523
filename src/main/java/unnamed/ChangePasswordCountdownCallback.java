/*
 * Handles the server's reply to a change-password code request. When the decoded status field
 * equals 1, it starts the activity's 60-second resend countdown (60 * 1000 = 60000 ms).
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.WelvonixResponseStatus;
import co.welvonix.welvonix.account.ChangePasswordActivity;

public class ChangePasswordCountdownCallback implements WelvonixHttpHandler {

    final ChangePasswordActivity activity;

    public ChangePasswordCountdownCallback(ChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // A null body is skipped. Failures are also ignored, so in both cases no countdown starts.
        if (response != null) {
            WelvonixResponseStatus responseStatus = activity.decodeJson(
                    WelvonixResponseStatus.class, response);
            // Any status other than 1 leaves the button as it is.
            if (responseStatus.response_status == 1) {
                ChangePasswordActivity.triggerStartCountDown(activity, 60 * 1000);
            }
        }
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {

    }

}
