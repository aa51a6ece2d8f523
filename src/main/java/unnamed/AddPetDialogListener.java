/*
 * Dialog callback for the tag-selection screen: a confirm on button index 1 opens AddPetActivity
 * from the activity's mActivity context, and cancel does nothing.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.profile.AddPetActivity;
import co.welvonix.welvonix.post.UploadPhotoSelectTagActivity;
import co.welvonix.utils.ActivityUtils;

public class AddPetDialogListener implements WelvonixDialogClickListener {
    final UploadPhotoSelectTagActivity activity;

    public AddPetDialogListener(UploadPhotoSelectTagActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmClick(int index) {
        // Only index 1 acts; a confirm with any other index is ignored.
        if (index == 1) {
            ActivityUtils.startActivity(activity.mActivity, AddPetActivity.class);
        }
    }

    @Override
    public void onCancelClick(int index) {

    }
}
