/*
 * Dialog callback for a heartbeat receiver: confirming opens the main activity from the receiver's
 * activity, and cancelling does nothing; the tag is ignored in both cases.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;

public class HeartBeatConfirmListener implements WelvonixDialogClickListener {
    final BaseActivity.HeartBeatReceiver receiver;

    public HeartBeatConfirmListener(BaseActivity.HeartBeatReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onConfirmClick(int tag) {
        ActivityUtils.startMainActivity(receiver.activity.mActivity);
    }

    @Override
    public void onCancelClick(int tag) {

    }
}
