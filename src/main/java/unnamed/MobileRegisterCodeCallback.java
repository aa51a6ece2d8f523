/*
 * Handles the first step of sending a registration code. It decodes the server's reply into a
 * ValidateCodeKey and, if a key came back, asks the register activity to request the validate code
 * with it.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.ValidateCodeKey;
import co.welvonix.welvonix.account.MobileRegisterActivity;

class MobileRegisterCodeCallback implements WelvonixHttpHandler {

    final MobileRegisterSendCodeListener sendCodeListener;

    MobileRegisterCodeCallback(MobileRegisterSendCodeListener sendCodeListener) {
        this.sendCodeListener = sendCodeListener;
    }

    @Override
    public void onSuccess(String response) {
        // A null body would reach decodeJson unchecked, unlike the change-password callback, which
        // tests for null first.
        ValidateCodeKey key = sendCodeListener.activity.decodeJson(ValidateCodeKey.class, response);
        if (key.key != null) {
            // On this path the progress dialog is left showing.
            MobileRegisterActivity.triggerRequestValidateCode(sendCodeListener.activity, key.key);
        } else {
            // If no key was returned, the flow stops and the dialog is closed.
            sendCodeListener.activity.hideMyDialog();
        }

    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        sendCodeListener.activity.hideMyDialog();
    }

}
