/*
 * Callback for a pet photo upload. On success it stores the local picture path on the pet being
 * edited and starts the pet update call. On failure it hides the progress dialog and shows an
 * upload-failed toast.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.profile.EditPetActivity;
import co.welvonix.utils.WelvonixQiniuHandler;

import com.growingio.android.sdk.agent.VdsAgent;

public class EditPetPhotoUploadHandler implements WelvonixQiniuHandler {

    final EditPetActivity activity;
    final String picPath;

    public EditPetPhotoUploadHandler(EditPetActivity activity, String picPath) {
        this.activity = activity;
        this.picPath = picPath;
    }

    @Override
    public void onSuccess(String hash) {
        // The hash argument is not used. The path given at construction is what the pet record
        // receives before the update call.
        EditPetActivity.getPet(activity).pic = picPath;
        EditPetActivity.callUpdatePet(activity);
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
