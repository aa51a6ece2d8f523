/*
 * Click handler that opens the user profile of the current pet's owner and then records the click
 * as a Umeng event.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.profile.PetProfileAdapter;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class OwnerProfileClickListener implements View.OnClickListener {

   final PetProfileAdapter adapter;

   public OwnerProfileClickListener(PetProfileAdapter adapter) {
      this.adapter = adapter;
   }


   @Override
   @Instrumented
   public void onClick(View view) {
      VdsAgent.onClick(this, view);
      ActivityUtils.startUserProfileActivity(PetProfileAdapter.getActivity(this.adapter), PetProfileAdapter.getPet(this.adapter).uid);
      // The event label is a fixed Chinese string that counts clicks on the owner avatar leading
      // to the owner page.
      Utils.reportEventToUmeng("宠物页面：点击主人头像进入主人页面的数量");
   }
}
