/*
 * Applies a successful pet update reply to the app-wide pet list. The pet being edited replaces
 * its entry, matched by pet_id, and the list is stored back. A failed request only hides the
 * progress dialog.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.httpmodule.bean.UpdatePetResponse;
import co.welvonix.welvonix.home.user.profile.EditPetActivity;

import java.util.List;

public class EditPetUpdateHandler implements WelvonixHttpHandler {

    final EditPetActivity activity;

    public EditPetUpdateHandler(EditPetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        activity.hideMyDialog();
        UpdatePetResponse resp = activity.decodeJson(UpdatePetResponse.class, json);
        List<NewPet> myPet = activity.getWelvonixApplication().getMyPets();

        for (int i = 0; i < myPet.size(); i++)
            if (myPet.get(i).pet_id.equals(EditPetActivity.getPet(activity).pet_id)) {
                // Only a pet that already has a pic takes the pic from the decoded reply,
                // replacing the stored local path. A pet whose pic is null stays null.
                if (EditPetActivity.getPet(activity).pic != null)
                    EditPetActivity.getPet(activity).pic = resp.pic;
                myPet.set(i, EditPetActivity.getPet(activity));
                // The list is saved only when a matching pet is found. If no pet matches, nothing
                // is stored.
                activity.getWelvonixApplication().setMyPets(myPet);
                break;
            }
    }

    @Override
    public void onFailure(int statusCode, String json) {
        activity.hideMyDialog();
    }
}
