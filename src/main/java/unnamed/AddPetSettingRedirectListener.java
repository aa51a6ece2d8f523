/*
 * Dialog button listener for AddPetActivity. Confirm starts SettingActivity through
 * ActivityUtils.startActivity using the mActivity context, cancel has no effect, and neither
 * callback reads dialogId.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.profile.AddPetActivity;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.ActivityUtils;

public class AddPetSettingRedirectListener implements WelvonixDialogClickListener {
    final AddPetActivity activity;

    public AddPetSettingRedirectListener(AddPetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick(int dialogId) {
            ActivityUtils.startActivity(activity.mActivity, SettingActivity.class);
    }
    @Override
    public void onCancelClick(int dialogId) {
    }
}
