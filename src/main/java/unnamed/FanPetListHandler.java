/*
 * HTTP callback for one page of the fans' pet list in the pet chooser. Both outcomes clear the
 * fragment's requesting flag and hide its dialog. On success it decodes the JSON, keeps the last
 * item's create_time as the paging cursor, clears the list first on a refresh, appends the items
 * and marks the list finished when a page comes back empty. On failure it shows either a
 * no-network screen or a bad-network footer.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.FansPetListResponse;
import co.welvonix.welvonix.post.ChoosePetFragment;
import co.welvonix.utils.Utils;
import co.welvonix.view.RefreshViewFooter;

public class FanPetListHandler implements WelvonixHttpHandler{
    final ChoosePetFragment fragment;
    final boolean isRefresh;
    public FanPetListHandler(ChoosePetFragment choosePetFragment,
            boolean refresh) {
        fragment = choosePetFragment;
        isRefresh = refresh;
    }

    @Override
    public void onSuccess(String response) {
        fragment.requesting = false;
        fragment.hideMyDialog();
        FansPetListResponse mResponse = fragment.decodeJson(FansPetListResponse.class, response);
        if(mResponse != null && Utils.isCollectionNotNull(mResponse.fan_list))
            fragment.lastFanTime = mResponse.fan_list.get(mResponse.fan_list.size() - 1).create_time;
        if(isRefresh){
            // A refresh clears fan_pets even when the response is null or empty, so the list can
            // end up empty.
            fragment.fan_pets.clear();
        }
        if(mResponse != null && Utils.isCollectionNotNull(mResponse.fan_list)){
            fragment.fan_pets.addAll(mResponse.fan_list);
            fragment.adapter.setFansPets(fragment.fan_pets);
        }
        
        // Only a load-more page resets the footer to MORE; a refresh leaves the footer as it was.
        if(!isRefresh)
            fragment.adapter.setFooterViewStatus(RefreshViewFooter.MORE);
        // A null or empty page sets frequentLoaded, which PetListScrollListener checks to stop
        // loading further fan pages.
        if(mResponse == null || Utils.isCollectionNull(mResponse.fan_list)){
            fragment.frequentLoaded = true;
            fragment.adapter.setNoMoreFansPet(true);
        }
    }

    @Override
    public void onFailure(int statusCode, String response) {
        fragment.requesting = false;
        fragment.hideMyDialog();
        
        // A failed first page hides the list and shows the no-network view, while a failed later
        // page keeps the list visible and shows BADNETWORK in its footer.
        if (isRefresh) {
            fragment.listview_pet.setVisibility(View.GONE);
            fragment.showNoNetwork();
        } else {
            fragment.listview_pet.setVisibility(View.VISIBLE);
            fragment.adapter.setFooterViewStatus(RefreshViewFooter.BADNETWORK);
        }
    }

}
