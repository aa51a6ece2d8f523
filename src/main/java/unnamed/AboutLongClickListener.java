/*
 * On a long press, opens a debug dialog when exactly seven clicks were counted beforehand, then
 * resets the shared counter in every case.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.debug.DebugDialog;
import co.welvonix.welvonix.home.user.setting.AboutActivity;

public class AboutLongClickListener implements View.OnLongClickListener {

    final AboutActivity activity;

    public AboutLongClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        // Only an exact count of 7 passes, so 6 or 8 clicks both fall through to the reset.
        if (AboutActivity.getClickCount(activity) == 7) {
            new DebugDialog(activity.mActivity, new DebugDialogClickListener(this)).showDialog();
        }
        AboutActivity.setClickCount(activity, 0);
        // Returning false leaves the long press unconsumed.
        return false;
    }

}
