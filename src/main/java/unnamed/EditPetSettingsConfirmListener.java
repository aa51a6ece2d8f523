/*
 * Dialog answer that opens the settings screen when the user confirms and does nothing on cancel.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.profile.EditPetActivity;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.ActivityUtils;

public class EditPetSettingsConfirmListener implements WelvonixDialogClickListener {

    final EditPetActivity activity;

    public EditPetSettingsConfirmListener(EditPetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick(int requestCode) {
        // The screen is launched from the editor's mActivity reference. The request code is never
        // read, so any dialog using this listener leads to settings.
        ActivityUtils.startActivity(activity.mActivity, SettingActivity.class);
    }

    @Override
    public void onCancelClick(int requestCode) {

    }
}
