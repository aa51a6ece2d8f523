/*
 * Handles the server reply to a pet deletion. On success it removes the pet from the app-wide pet
 * list, returns a result marked as a deletion, closes the editor and shows a success toast. On
 * failure it only hides the progress dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.profile.EditPetActivity;

import com.growingio.android.sdk.agent.VdsAgent;

import java.util.List;

public class EditPetDeleteHandler implements WelvonixHttpHandler {

    final EditPetActivity activity;

    public EditPetDeleteHandler(EditPetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        activity.hideMyDialog();

        List<NewPet> myPets = activity.getWelvonixApplication().getMyPets();

        // Pets are matched by pet_id with equals. Only the first match is removed, and the loop
        // stops there because removal shifts later indices. If nothing matches, the list is saved
        // back unchanged.
        for (int i = 0; i < myPets.size(); i++) {
            if (myPets.get(i).pet_id.equals(EditPetActivity.getPet(activity).pet_id)) {
                myPets.remove(i);
                break;
            }
        }

        activity.getWelvonixApplication().setMyPets(myPets);

        Intent intent = new Intent();
        // The calling screen receives "isDelete" set to true in the RESULT_OK intent.
        intent.putExtra("isDelete", true);
        activity.mActivity.setResult(Activity.RESULT_OK, intent);
        activity.mActivity.finish();
        Toast toast = Toast.makeText(activity.context, R.string.delete_success, Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
    }

    @Override
    public void onFailure(int statusCode, String json) {
        activity.hideMyDialog();
    }
}
