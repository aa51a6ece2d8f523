/*
 * Handles the reply to the parameterless "checkcode" request sent by
 * ChangePasswordSendCodeListener, reaching the activity through that listener. Either outcome
 * first hides the progress dialog the listener showed. On success, the decoded key goes to
 * ChangePasswordActivity.triggerRequestValidateCode, so the code itself is requested in a second
 * step after this one.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.ValidateCodeKey;
import co.welvonix.welvonix.account.ChangePasswordActivity;

class ChangePasswordCodeCallback implements WelvonixHttpHandler {

    /**
     * Used only to reach its activity, because this callback holds no activity reference of its
     * own.
     */
    final ChangePasswordSendCodeListener sendCodeListener;

    ChangePasswordCodeCallback(ChangePasswordSendCodeListener sendCodeListener) {
        this.sendCodeListener = sendCodeListener;
    }

    @Override
    public void onSuccess(String response) {
        sendCodeListener.activity.hideMyDialog();
        ValidateCodeKey key = sendCodeListener.activity.decodeJson(ValidateCodeKey.class, response);
        // A response whose key is null ends the flow here: the dialog is already hidden and no
        // further request is made.
        if (key.key != null) {
            ChangePasswordActivity.triggerRequestValidateCode(sendCodeListener.activity, key.key);
        }
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        // Nothing on this path undoes the triggerSaveCountDownStart call made before the request.
        sendCodeListener.activity.hideMyDialog();
    }

}
