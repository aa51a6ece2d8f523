/*
 * Dialog listener that opens SettingActivity from the list's activity when confirm is pressed with
 * button id 2. Any other id, and every cancel, does nothing.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.NewPostListUtil;

public class SettingDialogClickListener2 implements WelvonixDialogClickListener {

    final NewPostListUtil newPostListUtil;

    public SettingDialogClickListener2(NewPostListUtil newPostListUtil) {
        this.newPostListUtil = newPostListUtil;
    }

    @Override
    public void onConfirmClick(int buttonId) {
        if (buttonId == 2) {
            ActivityUtils.startActivity(NewPostListUtil.getActivity(newPostListUtil), SettingActivity.class);
        }

    }

    @Override
    public void onCancelClick(int buttonId) {

    }
}
