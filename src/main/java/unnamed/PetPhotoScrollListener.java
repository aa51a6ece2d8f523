/*
 * Scroll listener for the pet profile list that requests the next page of photos when scrolling
 * stops on the last row. It sets the adapter footer to LOADING before calling
 * PetProfileActivity.requestPetPhotos with false.
 */
package unnamed;

import android.widget.AbsListView;
import co.welvonix.view.RefreshViewFooter;

import co.welvonix.welvonix.home.user.profile.PetProfileActivity;

public class PetPhotoScrollListener implements AbsListView.OnScrollListener {

   final PetProfileActivity activity;


   public PetPhotoScrollListener(PetProfileActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onScrollStateChanged(AbsListView view, int scrollState) {
      switch(scrollState) {
      // Case 0 is SCROLL_STATE_IDLE, so loading starts only once the list comes to rest, not
      // during a fling.
      case 0:
         // All five checks must pass: more photos may exist, the last visible row is the final one
         // (for example row 39 of a 40-row list), the footer status is neither 2 nor 3, and no
         // load-more is already running.
         if(!PetProfileActivity.getAdapter(this.activity).getNoMorePetPhoto() && PetProfileActivity.getListView(this.activity).getLastVisiblePosition() == PetProfileActivity.getListView(this.activity).getCount() - 1 && PetProfileActivity.getAdapter(this.activity).getFooterViewStatus() != 2 && PetProfileActivity.getAdapter(this.activity).getFooterViewStatus() != 3 && !PetProfileActivity.isLoadingMore(this.activity)) {
            PetProfileActivity.getAdapter(this.activity).setFooterViewStatus(RefreshViewFooter.LOADING);
            PetProfileActivity.requestPetPhotos(this.activity, false);
         }
      default:
      }
   }

   @Override
   public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
   }
}
