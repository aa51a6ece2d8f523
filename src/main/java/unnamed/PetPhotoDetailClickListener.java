/*
 * Click handler that opens the photo detail viewer at a fixed position for the adapter's pet and
 * records a Umeng event. Unlike PetPhotoClickListener, it has no null-pet check and no -1 branch.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.welvonix.home.user.profile.PetProfileAdapter;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetPhotoDetailClickListener implements View.OnClickListener {

   final PetProfileAdapter adapter;
   final int position;


   public PetPhotoDetailClickListener(PetProfileAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }


   @Override
   @Instrumented
   public void onClick(View view) {
      VdsAgent.onClick(this, view);
      // The pet id, the photo ids and the create_time of the last listed post are all read at
      // click time, so the adapter's pet must be set before any click.
      ActivityUtils.startPetPhotoDetailActivity(PetProfileAdapter.getActivity(this.adapter), PetProfileAdapter.getPet(this.adapter).pet_id, PetProfileAdapter.getPhotoIds(this.adapter), this.position, ((NewPost)PetProfileAdapter.getPhotoList(this.adapter).getLast()).create_time);
      Utils.reportEventToUmeng("宠物页面：点击图片看图片详情的数量");
   }
}
