package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.home.user.setting.BindPhoneActivity;

public class SendCodeHandler implements WelvonixHttpHandler {
    final BindPhoneActivity activity;

    public SendCodeHandler(BindPhoneActivity bindphoneactivity) {
        super();
        activity = bindphoneactivity;
    }

    @Override
    public void onFailure(int i, String s) {
        activity.hideMyDialog();
    }

    @Override
    public void onSuccess(String s) {
        activity.hideMyDialog();
        // The countdown starts only after the server accepts, and 60000 ms gives 60 seconds before
        // resending.
        BindPhoneActivity.startCountDown(activity, 60000L);
    }
}
