/*
 * Result handler for the registration verify request. It holds the validate code, password and pid
 * captured when the request was made. On success it closes the dialog and opens the user-register
 * screen with those values.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

class MobileRegisterVerifyCallback implements WelvonixHttpHandler {

    final String validateCode;
    final String password;
    final String pid;
    final MobileRegisterSubmitListener submitListener;

    /**
     * The values are stored at construction because the response body is never read, so they are
     * the only source for the next screen.
     */
    MobileRegisterVerifyCallback(MobileRegisterSubmitListener submitListener, String validateCode,
            String password, String pid) {
        this.submitListener = submitListener;
        this.validateCode = validateCode;
        this.password = password;
        this.pid = pid;
    }

    @Override
    public void onSuccess(String response) {
        submitListener.activity.hideMyDialog();
        // The password is passed through Utils.md5 here, so the next screen never receives it as
        // entered.
        ActivityUtils.startUserRegisterActivity(submitListener.activity.mActivity, validateCode,
                Utils.md5(password), pid);

    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        submitListener.activity.hideMyDialog();
    }

}
