/*
 * Dialog listener in which confirm opens SettingActivity from the stored activity and cancel does
 * nothing; neither callback reads the dialog id.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.ShareUtil;

public class ShareSettingDialogListener implements WelvonixDialogClickListener{
    final ShareUtil shareUtil;
    final BaseActivity activity;

    public ShareSettingDialogListener(ShareUtil shareUtil,BaseActivity activity){
        this.shareUtil = shareUtil;
        this.activity = activity;
    }
    @Override
    public void onConfirmClick(int dialog_id) {
        ActivityUtils.startActivity(activity, SettingActivity.class);
    }

    @Override
    public void onCancelClick(int dialog_id) {

    }
}
