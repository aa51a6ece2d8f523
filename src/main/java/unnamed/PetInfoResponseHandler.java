/*
 * Handles the server reply for one pet's profile. On success it stores the decoded pet on the
 * activity, passes it to the adapter, decides whether the viewer owns the pet and then requests
 * the pet's photos. The progress dialog is hidden first on both success and failure. A failure
 * with code -111 shows a non-cancelable dialog whose only button closes the screen through
 * FinishDialogClickListener.
 */
package unnamed;

import android.view.View;
import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPet;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.profile.PetProfileActivity;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.Utils;

public class PetInfoResponseHandler implements WelvonixHttpHandler {

   final PetProfileActivity activity;

   public PetInfoResponseHandler(PetProfileActivity activity) {
      this.activity = activity;
   }


   @Override
   public void onSuccess(String response) {
      this.activity.hideMyDialog();
      PetProfileActivity.setPet(this.activity, this.activity.decodeJson(NewPet.class, response));
      // A null decode stops here after a Bugly report carrying the pet id and the raw response.
      // The adapter, message layout and photos are left as they were.
      if(PetProfileActivity.getPet(this.activity) == null) {
         Utils.reportErrorToBugly("PetProfileActivity : pet = null\n petId = " + PetProfileActivity.getPetId(this.activity) + "\n" + response);
      } else {
         PetProfileActivity.getAdapter(this.activity).setPet(PetProfileActivity.getPet(this.activity));
         String myUid = this.activity.getMyInfo().uid;
         String petUid = PetProfileActivity.getPet(this.activity).uid;
         // Missing uids are only reported and do not stop the flow. When myUid is missing the
         // petUid check is skipped, so at most one report is sent.
         if(!Utils.isStringNotNull(myUid)) {
            Utils.reportErrorToBugly("PetProfileActivity : myUid = null\n" + response);
         } else if(!Utils.isStringNotNull(petUid)) {
            Utils.reportErrorToBugly("PetProfileActivity : petUid = null\n" + response);
         }

         // A null petUid counts as not my pet, since the check above does not return.
         boolean isMyPet = petUid != null && petUid.equals(myUid);
         if(isMyPet) {
            // Owners get no message button, others get a chat link to the owner.
            PetProfileActivity.getMessageLayout(this.activity).setVisibility(View.GONE);
         } else {
            // Example: myUid "12" and petUid "34" compare unequal, so the layout gets a chat click
            // handler that reads the owner from the stored pet.
            PetProfileActivity.getMessageLayout(this.activity).setOnClickListener(new OwnerChatClickListener(this));
         }

         PetProfileActivity.getAdapter(this.activity).setIsMyPet(isMyPet);
         // Photos are requested only after the adapter knows the pet and the ownership. The true
         // flag contrasts with the false that PetPhotoScrollListener passes when loading more.
         PetProfileActivity.requestPetPhotos(this.activity, true);
      }
   }

   @Override
   public void onFailure(int errorCode, String response) {
      this.activity.hideMyDialog();
      // Any other error code only hides the progress dialog.
      if(errorCode == -111) {
         WelvonixDialog dialog = new WelvonixDialog(this.activity.mActivity, R.string.http_pet_not_found, 15, new FinishDialogClickListener(this));
         dialog.setHideNegativeButton();
         dialog.setNotCancelable();
         dialog.showDialog();
      }
   }
}
