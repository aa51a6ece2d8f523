/*
 * Handles the reply to a pet update. It copies the brand id and name kept on the activity onto the
 * current pet, puts that pet into the application's cached list of my pets, redraws the adapter
 * and hides the progress dialog.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.welvonix.home.user.profile.PetProfileActivity;

import java.util.List;

public class PetUpdateResponseHandler implements WelvonixHttpHandler {

   final PetProfileActivity activity;


   public PetUpdateResponseHandler(PetProfileActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onSuccess(String response) {
      PetProfileActivity.getPet(this.activity).brand_id = PetProfileActivity.getBrandId(this.activity);
      PetProfileActivity.getPet(this.activity).brand_name = PetProfileActivity.getBrandName(this.activity);
      List<NewPet> myPets = this.activity.getWelvonixApplication().getMyPets();

      // Matching is by pet_id and stops at the first hit. With ids A, B, C and pet B, index 1 is
      // replaced; with no match the list is unchanged.
      for(int i = 0; i < myPets.size(); ++i) {
         if(myPets.get(i).pet_id.equals(PetProfileActivity.getPet(this.activity).pet_id)) {
            myPets.set(i, PetProfileActivity.getPet(this.activity));
            break;
         }
      }

      PetProfileActivity.getAdapter(this.activity).notifyDataSetChanged();
      this.activity.hideMyDialog();
   }

   @Override
   public void onFailure(int errorCode, String response) {
      // On failure the pet keeps its old brand fields.
      this.activity.hideMyDialog();
   }
}
