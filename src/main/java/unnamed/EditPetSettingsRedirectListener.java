/*
 * Dialog answer that sends the user from the pet editor to the settings screen on confirm.
 * Cancelling leaves everything as it is.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.profile.EditPetActivity;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.ActivityUtils;

public class EditPetSettingsRedirectListener implements WelvonixDialogClickListener {

    final EditPetActivity activity;

    public EditPetSettingsRedirectListener(EditPetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick(int requestCode) {
        // The request code is not checked. Confirming always starts SettingActivity from the
        // editor's mActivity.
        ActivityUtils.startActivity(activity.mActivity, SettingActivity.class);
    }

    @Override
    public void onCancelClick(int requestCode) {

    }
}
