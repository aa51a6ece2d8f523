/*
 * Answers the pet-deletion confirmation dialog. Confirming asks the edit screen to carry out the
 * delete, and cancelling does nothing.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.profile.EditPetActivity;

public class EditPetDeleteConfirmListener implements WelvonixDialogClickListener {

    final EditPetActivity activity;

    public EditPetDeleteConfirmListener(EditPetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick(int requestCode) {
        // The request code is ignored, so this listener reacts the same way to any dialog request
        // it is attached to.
        activity.onDeleteConfirm();
    }

    @Override
    public void onCancelClick(int requestCode) {

    }
}
