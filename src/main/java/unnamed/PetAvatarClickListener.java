/*
 * Click handler that opens the photo viewer on the current pet's pic and then records the click as
 * a Umeng event.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.profile.PetProfileAdapter;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetAvatarClickListener implements View.OnClickListener {

   final PetProfileAdapter adapter;

   public PetAvatarClickListener(PetProfileAdapter adapter) {
      this.adapter = adapter;
   }


   @Override
   @Instrumented
   public void onClick(View view) {
      VdsAgent.onClick(this, view);
      ActivityUtils.startUploadPhotoDetailActivity(PetProfileAdapter.getActivity(this.adapter), PetProfileAdapter.getPet(this.adapter).pic);
      // The label counts clicks on the pet avatar that open the larger picture. It is sent after
      // the activity launch call returns.
      Utils.reportEventToUmeng("宠物页面：点击头像看大图的数量");
   }
}
