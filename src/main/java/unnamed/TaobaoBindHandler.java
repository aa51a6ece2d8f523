/*
 * Result of the openTaobao call from SettingDialogListener: success marks the binding on the
 * settings screen through showTaobaoBound, and failure does nothing.
 */
package unnamed;

import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.WelvonixTaobaoHandler;

class TaobaoBindHandler implements WelvonixTaobaoHandler {
    final SettingDialogListener parent;

    TaobaoBindHandler(SettingDialogListener parent) {
        super();
        this.parent = parent;
    }

    @Override
    public void onFailure() {
    }

    @Override
    public void onSuccess() {
        SettingActivity.showTaobaoBound(parent.activity);
    }
}
