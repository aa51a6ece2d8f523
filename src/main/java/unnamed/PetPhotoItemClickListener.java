/*
 * Click handler that opens the photo detail viewer for the adapter's pet at the position fixed at
 * construction, then records a Umeng event; it behaves the same as PetPhotoDetailClickListener.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.welvonix.home.user.profile.PetProfileAdapter;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PetPhotoItemClickListener implements View.OnClickListener {

   final PetProfileAdapter adapter;

   final int position;


   public PetPhotoItemClickListener(PetProfileAdapter adapter, int position) {
      this.adapter = adapter;
      this.position = position;
   }


   @Override
   @Instrumented
   public void onClick(View view) {
      VdsAgent.onClick(this, view);
      // Values are read at click time, with create_time taken from the last post in the photo
      // list, so the pet must be set before any click.
      ActivityUtils.startPetPhotoDetailActivity(PetProfileAdapter.getActivity(this.adapter), PetProfileAdapter.getPet(this.adapter).pet_id, PetProfileAdapter.getPhotoIds(this.adapter), this.position, ((NewPost)PetProfileAdapter.getPhotoList(this.adapter).getLast()).create_time);
      Utils.reportEventToUmeng("宠物页面：点击图片看图片详情的数量");
   }
}
