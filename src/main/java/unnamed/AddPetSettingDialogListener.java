/*
 * Dialog button listener for AddPetActivity. Confirm opens SettingActivity from the activity's
 * mActivity context through ActivityUtils.startActivity, cancel does nothing, and dialogId is
 * ignored in both.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.profile.AddPetActivity;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.ActivityUtils;

public class AddPetSettingDialogListener implements WelvonixDialogClickListener {
    final AddPetActivity activity;

    public AddPetSettingDialogListener(AddPetActivity activity) {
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
