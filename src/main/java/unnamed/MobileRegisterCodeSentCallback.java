/*
 * Handles the reply once the registration code has been sent. It always closes the progress
 * dialog, and on success it starts the register screen's 60000 ms resend countdown.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.account.MobileRegisterActivity;

public class MobileRegisterCodeSentCallback implements WelvonixHttpHandler {

    final MobileRegisterActivity activity;

    public MobileRegisterCodeSentCallback(MobileRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.hideMyDialog();
        MobileRegisterActivity.triggerStartCountDown(activity, 60 * 1000);

    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        activity.hideMyDialog();
    }

}
