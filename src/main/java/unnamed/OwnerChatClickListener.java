/*
 * Click handler that PetInfoResponseHandler installs on the message layout when the viewer does
 * not own the pet. It opens a chat with the pet's owner.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.profile.PetProfileActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class OwnerChatClickListener implements View.OnClickListener {

   final PetInfoResponseHandler profileHandler;


   OwnerChatClickListener(PetInfoResponseHandler profileHandler) {
      this.profileHandler = profileHandler;
   }


   @Override
   @Instrumented
   public void onClick(View view) {
      VdsAgent.onClick(this, view);
      // The owner's uid, picture and name come from the pet stored on the activity at click time,
      // so onSuccess must already have set that pet.
      ActivityUtils.startChatActivity(this.profileHandler.activity.mActivity, PetProfileActivity.getPet(this.profileHandler.activity).uid, PetProfileActivity.getPet(this.profileHandler.activity).user_pic, PetProfileActivity.getPet(this.profileHandler.activity).user_name);
   }
}
