/*
 * Taobao login result handler created by SettingClickListener: success calls
 * SettingActivity.showTaobaoBound on the listener's activity, while failure does nothing and
 * leaves the settings screen unchanged.
 */
package unnamed;

import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.WelvonixTaobaoHandler;

class TaobaoLoginCallback implements WelvonixTaobaoHandler {
    final SettingClickListener clickListener;

    TaobaoLoginCallback(SettingClickListener clickListener) {
        this.clickListener = clickListener;
    }
    @Override
    public void onSuccess() {
        SettingActivity.showTaobaoBound(clickListener.settingActivity);
    }

    @Override
    public void onFailure() {

    }
}
