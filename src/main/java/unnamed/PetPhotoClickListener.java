/*
 * Click handler for a photo cell at a fixed position. It ignores clicks until the adapter has a
 * pet, and lets the owner add a photo from the special position -1. Otherwise it opens the photo
 * detail viewer and records a Umeng event.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.welvonix.home.user.profile.PetProfileAdapter;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetPhotoClickListener implements View.OnClickListener {

   final PetProfileAdapter adapter;
   final int position;


   public PetPhotoClickListener(PetProfileAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }

   @Override
   @Instrumented
   public void onClick(View view) {
      VdsAgent.onClick(this, view);
      if(PetProfileAdapter.getPet(this.adapter) != null) {
         // Position -1 opens the photo picker only for the owner. For a non-owner the same -1 goes
         // to the detail viewer with position -1.
         if(this.position == -1 && PetProfileAdapter.isMyPet(this.adapter)) {
            ActivityUtils.startPickPhotoActivity(PetProfileAdapter.getActivity(this.adapter), 0);
         } else {
            // The viewer gets the pet id, all photo ids, this position and the create_time of the
            // last post in the adapter's photo list.
            ActivityUtils.startPetPhotoDetailActivity(PetProfileAdapter.getActivity(this.adapter), PetProfileAdapter.getPet(this.adapter).pet_id, PetProfileAdapter.getPhotoIds(this.adapter), this.position, ((NewPost)PetProfileAdapter.getPhotoList(this.adapter).getLast()).create_time);
            Utils.reportEventToUmeng("宠物页面：点击图片看图片详情的数量");
         }

      }
   }
}
