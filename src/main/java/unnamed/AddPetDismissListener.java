/*
 * Dialog dismiss listener that forwards the dismissed dialog to AddPetActivity.callOnBirthDateSet.
 * That method runs however the dialog closes, not only on a confirm button, and instances come
 * only from create.
 */
package unnamed;

import android.content.DialogInterface;

import co.welvonix.welvonix.home.user.profile.AddPetActivity;


public final class AddPetDismissListener implements DialogInterface.OnDismissListener {
    private final AddPetActivity activity;

    private AddPetDismissListener(AddPetActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnDismissListener create(AddPetActivity activity) {
        return new AddPetDismissListener(activity);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        AddPetActivity.callOnBirthDateSet(activity, dialog);
    }
}
