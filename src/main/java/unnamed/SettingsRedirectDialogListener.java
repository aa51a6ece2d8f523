/*
 * Dialog listener for ShareRedEnvelopeWindowActivity. Confirming with which equal to 2 opens
 * SettingActivity, and any other which value does nothing.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.mall.order.ShareRedEnvelopeWindowActivity;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.ActivityUtils;

public class SettingsRedirectDialogListener implements WelvonixDialogClickListener {
    final ShareRedEnvelopeWindowActivity activity;

    public SettingsRedirectDialogListener(ShareRedEnvelopeWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick(int which) {
        if (which == 2) {// 跳转到设置界面
            ActivityUtils.startActivity(activity.mActivity, SettingActivity.class);
        }
    }

    /**
     * Cancel takes no action for any which value.
     */
    @Override
    public void onCancelClick(int which) {

    }
}
