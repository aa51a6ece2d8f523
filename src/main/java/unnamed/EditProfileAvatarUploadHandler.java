/*
 * Callback for a profile avatar upload. Success hides the progress dialog, records the local
 * picture path on the profile screen and saves the profile. Failure hides the dialog and shows an
 * upload-failed toast.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.profile.EditProfileActivity;
import co.welvonix.utils.WelvonixQiniuHandler;

import com.growingio.android.sdk.agent.VdsAgent;

public class EditProfileAvatarUploadHandler implements WelvonixQiniuHandler {

    final EditProfileActivity activity;
    final String picPath;

    public EditProfileAvatarUploadHandler(EditProfileActivity activity, String picPath) {
        this.activity = activity;
        this.picPath = picPath;
    }

    @Override
    public void onSuccess(String hash) {
        activity.hideMyDialog();
        // The path is set before the save so the save sees the new avatar. The upload hash is not
        // used.
        EditProfileActivity.setPicOf(activity, picPath);
        EditProfileActivity.saveProfileOf(activity);
    }

    @Override
    public void onFailure() {
        activity.hideMyDialog();
        Toast toast = Toast.makeText(activity.context, R.string.http_upload_failed, Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
    }
}
