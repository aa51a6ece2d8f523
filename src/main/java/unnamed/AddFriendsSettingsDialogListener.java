/*
 * Dialog callback for the add-friends screen: confirming opens the settings screen from the
 * activity's mActivity, and cancelling does nothing. The taskId argument is ignored in both cases.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.friend.AddFriendsActivity;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.ActivityUtils;

public class AddFriendsSettingsDialogListener implements WelvonixDialogClickListener {

    final AddFriendsActivity activity;

    public AddFriendsSettingsDialogListener(AddFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick(int taskId) {
        ActivityUtils.startActivity(activity.mActivity, SettingActivity.class);
    }

    @Override
    public void onCancelClick(int taskId) {

    }
}
