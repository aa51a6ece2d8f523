/*
 * Handles the checkcode reply from BindPhoneCodeClickListener. A decoded key is passed to
 * BindPhoneActivity.sendValidateCode. A null key or a failed request hides the dialog.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.ValidateCodeKey;
import co.welvonix.welvonix.home.user.setting.BindPhoneActivity;

class ValidateCodeHandler implements WelvonixHttpHandler {
    final BindPhoneCodeClickListener parent;

    ValidateCodeHandler(BindPhoneCodeClickListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onFailure(int statusCode, String response) {
        parent.activity.hideMyDialog();
    }

    @Override
    public void onSuccess(String response) {
        ValidateCodeKey codeKey = parent.activity.decodeJson(ValidateCodeKey.class, response);
        if (codeKey.key != null) {
            // The dialog is not hidden on this path.
            BindPhoneActivity.sendValidateCode(parent.activity, codeKey.key);
            return;
        } else {
            parent.activity.hideMyDialog();
            return;
        }
    }
}
