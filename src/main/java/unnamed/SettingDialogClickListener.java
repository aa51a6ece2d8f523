/*
 * Dialog callback for QrcodeActivity. Confirming opens SettingActivity only when the dialog
 * reports button_type 2, so any other type makes confirm a no-op. Cancelling always does nothing.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.QrcodeActivity;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.ActivityUtils;

public class SettingDialogClickListener implements WelvonixDialogClickListener {

    final QrcodeActivity activity;

    public SettingDialogClickListener(QrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick(int button_type) {
        if (button_type == 2) {
            ActivityUtils.startActivity(activity.mActivity, SettingActivity.class);
        }
    }

    @Override
    public void onCancelClick(int button_type) {

    }
}
