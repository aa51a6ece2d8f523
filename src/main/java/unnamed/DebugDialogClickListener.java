/*
 * Dialog callback for AboutLongClickListener: confirming opens DebugActivity from the host's
 * activity, whatever the index, and cancelling does nothing.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.debug.DebugActivity;
import co.welvonix.utils.ActivityUtils;

class DebugDialogClickListener implements WelvonixDialogClickListener {
    final AboutLongClickListener host;

    DebugDialogClickListener(AboutLongClickListener owner) {
        super();
        host = owner;
    }

    @Override
    public void onCancelClick(int index) {
    }

    @Override
    public void onConfirmClick(int index) {
        ActivityUtils.startActivity(host.activity.mActivity, DebugActivity.class);
    }
}
