/*
 * Closes the camera activity when the confirm button of the dialog with ID 14 is pressed.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.CameraActivity;

public class CameraExitDialogListener implements WelvonixDialogClickListener {
    final CameraActivity activity;

    public CameraExitDialogListener(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick(int dialogID) {
        // Any other dialog ID, and every cancel click, leaves the activity open.
        if (dialogID == 14) {
            activity.finish();
        }
    }

    @Override
    public void onCancelClick(int dialogID) {
    }
}
