/*
 * Handles confirm and cancel clicks from main page dialogs by index: only confirming index 1 does
 * anything, starting the add pet screen from the held activity, while cancels and other indexes
 * are ignored.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.MainPageActivity;
import co.welvonix.welvonix.home.user.profile.AddPetActivity;
import co.welvonix.utils.ActivityUtils;

/**
 * Main page dialogs: confirming flag 1 opens the add pet screen.
 */
public class MainPageDialogClickListener implements WelvonixDialogClickListener {

    final MainPageActivity activity;

    public MainPageDialogClickListener(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick(int index) {
        if (index == 1) {
            ActivityUtils.startActivity(activity, AddPetActivity.class);
        }
    }

    @Override
    public void onCancelClick(int index) {
    }
}
