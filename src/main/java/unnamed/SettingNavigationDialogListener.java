/*
 * Dialog click listener that opens SettingActivity from the fragment's activity when a confirm
 * click carries tag 2; any other tag and any cancel click do nothing.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.mall.TopicDetailBaseFragment;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.ActivityUtils;

public class SettingNavigationDialogListener implements WelvonixDialogClickListener {
    final TopicDetailBaseFragment fragment;

    public SettingNavigationDialogListener(TopicDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirmClick(int tag) {
        // Only tag 2 leads anywhere, so a dialog shown with a different tag is confirmed with no
        // effect.
        if (tag == 2) {

            ActivityUtils.startActivity(fragment.mActivity, SettingActivity.class);
        }
    }

    @Override
    public void onCancelClick(int tag) {

    }
}
