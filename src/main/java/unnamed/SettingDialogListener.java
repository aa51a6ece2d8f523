/*
 * Confirm handler for settings dialogs, which it tells apart by index. Index 5 logs out through
 * Utils.logout and opens the main activity, and 9 calls openTaobao with a TaobaoBindHandler. Other
 * indexes and every cancel do nothing.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.WelvonixTaobaoHelper;
import co.welvonix.utils.Utils;

public class SettingDialogListener implements WelvonixDialogClickListener {
    final SettingActivity activity;

    public SettingDialogListener(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCancelClick(int index) {
    }

    @Override
    public void onConfirmClick(int index) {
        if (index == 5) {
            Utils.logout(activity.mActivity);
            ActivityUtils.startMainActivity(activity.mActivity);
            return;
        }
        if (index == 9) {
            WelvonixTaobaoHelper.getInstance().openTaobao(activity.mActivity, new TaobaoBindHandler(this));
            return;
        }
    }
}
