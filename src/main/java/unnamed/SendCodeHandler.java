/*
 * Handles the send-code reply, and both outcomes hide the dialog. Only success starts the 60000 ms
 * (60-second) countdown, so after a failure the button stays as it was.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.home.user.setting.BindPhoneActivity;

public class SendCodeHandler implements WelvonixHttpHandler {
    final BindPhoneActivity activity;

    public SendCodeHandler(BindPhoneActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String response) {
        activity.hideMyDialog();
    }

    @Override
    public void onSuccess(String response) {
        activity.hideMyDialog();
        BindPhoneActivity.startCountDown(activity, 60000L);
    }
}
