/*
 * Dismiss listener tied to one pet editor. When its dialog closes, it passes the editor and that
 * dialog to the activity's static birth-date handler.
 */
package unnamed;

import android.content.DialogInterface;

import co.welvonix.welvonix.home.user.profile.EditPetActivity;

public final class EditPetDismissListener implements DialogInterface.OnDismissListener {
    private final EditPetActivity activity;

    private EditPetDismissListener(EditPetActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so this factory is the only way to create the listener. The
     * activity given here receives every dismissal.
     */
    public static DialogInterface.OnDismissListener create(EditPetActivity activity) {
        return new EditPetDismissListener(activity);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        EditPetActivity.dispatchBirthDate(activity, dialog);
    }
}
