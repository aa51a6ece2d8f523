package unnamed;

import android.content.DialogInterface;

import co.welvonix.welvonix.home.user.profile.AddPetActivity;

import java.lang.invoke.LambdaForm$Hidden;

/**
 * Dismiss listener that hands the closed dialog back to the activity's birth date handler.
 */
public final class AddPetDismissListener implements DialogInterface.OnDismissListener {
    private final AddPetActivity activity;

    private AddPetDismissListener(AddPetActivity activity) {
        this.activity = activity;
    }

    public static DialogInterface.OnDismissListener create(AddPetActivity activity) {
        return new AddPetDismissListener(activity);
    }

    @Override
    @LambdaForm$Hidden
    public void onDismiss(DialogInterface dialog) {
        AddPetActivity.onBirthDateSet(activity, dialog);
    }
}
