package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.ValidateCodeKey;
import co.welvonix.welvonix.home.user.setting.BindPhoneActivity;

class ValidateCodeHandler implements WelvonixHttpHandler {
    final BindPhoneCodeClickListener parent;

    ValidateCodeHandler(BindPhoneCodeClickListener bindphonecodeclicklistener) {
        super();
        parent = bindphonecodeclicklistener;
    }

    @Override
    public void onFailure(int i, String s) {
        parent.activity.hideMyDialog();
    }

    /**
     * A non-null key hands off to submitBind. With no key, the dialog is just hidden and the bind
     * stops.
     */
    @Override
    public void onSuccess(String s) {
        ValidateCodeKey validatecodekey = parent.activity.decodeJson(ValidateCodeKey.class, s);
        if (validatecodekey.key != null) {
            BindPhoneActivity.submitBind(parent.activity, validatecodekey.key);
            return;
        } else {
            parent.activity.hideMyDialog();
            return;
        }
    }
}
