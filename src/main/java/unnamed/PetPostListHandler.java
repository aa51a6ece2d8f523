/*
 * Handles one page of a pet's post list. With refresh set it empties the adapter's photo list and
 * array and reopens paging before adding; otherwise it appends and clears the activity's
 * loading-more flag. Each success resets the footer to MORE, ends paging on a short page, and
 * stores the final post's times on the activity.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPostList;
import co.welvonix.view.RefreshViewFooter;
import co.welvonix.welvonix.home.user.profile.PetProfileActivity;

public class PetPostListHandler implements WelvonixHttpHandler {

   final PetProfileActivity activity;

   final boolean refresh;


   public PetPostListHandler(PetProfileActivity activity, boolean refresh) {
      this.activity = activity;
      this.refresh = refresh;
   }


   @Override
   public void onSuccess(String response) {
      // Only load-more requests clear the loading flag that PetPhotoScrollListener checks before
      // it asks for another page.
      if(!this.refresh) {
         PetProfileActivity.setLoadingMore(this.activity, false);
      }

      if(this.refresh) {
         // Clearing first makes a refresh replace, rather than extend, both photo stores.
         // setNoMorePetPhoto(false) reopens paging before the page size is checked.
         PetProfileActivity.getAdapter(this.activity).clearListPhoto();
         PetProfileActivity.getAdapter(this.activity).clearPhotoArray();
         PetProfileActivity.getAdapter(this.activity).setNoMorePetPhoto(false);
      }

      PetProfileActivity.getAdapter(this.activity).setFooterViewStatus(RefreshViewFooter.MORE);
      NewPostList newPostList = this.activity.decodeJson(NewPostList.class, response);
      // A page of fewer than 24 posts ends paging. Exactly 24 leaves paging open, while 10 or 0
      // close it, so the scroll listener stops asking.
      if(newPostList.post_list.size() < 24) {
         PetProfileActivity.getAdapter(this.activity).setNoMorePetPhoto(true);
      }

      // An empty page still triggers a redraw, so the footer reset and any cleared lists show.
      if(newPostList.post_list.size() == 0) {
         PetProfileActivity.getAdapter(this.activity).notifyDataSetChanged();
      } else {
         PetProfileActivity.getAdapter(this.activity).addListPhoto(newPostList.post_list);
         PetProfileActivity.getAdapter(this.activity).addPhotoArray(newPostList.post_list);
         // Both times come from the final post of this page, not of the whole accumulated list.
         PetProfileActivity.setCreateTime(this.activity, newPostList.post_list.get(newPostList.post_list.size() - 1).create_time);
         PetProfileActivity.setLastUpdateTime(this.activity, newPostList.post_list.get(newPostList.post_list.size() - 1).last_update_time);
         PetProfileActivity.getAdapter(this.activity).notifyDataSetChanged();
      }

   }

   @Override
   public void onFailure(int errorCode, String response) {
      if(!this.refresh) {
         PetProfileActivity.setLoadingMore(this.activity, false);
      }

      // Only a failed load-more touches the adapter, restoring the MORE footer. A failed refresh
      // leaves the adapter as it was.
      if(PetProfileActivity.getAdapter(this.activity) != null && !this.refresh) {
         PetProfileActivity.getAdapter(this.activity).setFooterViewStatus(RefreshViewFooter.MORE);
         PetProfileActivity.getAdapter(this.activity).notifyDataSetChanged();
      }

   }
}
