/*
 * HTTP callback for one page of followed pets in the pet chooser, which hands over to the fans'
 * list once the follows run out. On success it stores user_info, replaces or extends the pets
 * list, sets the footer to MORE and keeps the last item's create_time as the paging cursor. An
 * empty page sets isLoading and the no-more flag. While isLoading is set, fan_pets is cleared and
 * a refreshing fan load starts, and the dialog is left for FanPetListHandler to hide.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.FollowsPetListResponse;
import co.welvonix.view.RefreshViewFooter;
import co.welvonix.welvonix.post.ChoosePetFragment;

public class FollowPetListHandler implements WelvonixHttpHandler{

    final ChoosePetFragment fragment;
    final boolean isRefresh;
    public FollowPetListHandler(ChoosePetFragment choosePetFragment,
            boolean refresh) {
        fragment = choosePetFragment;
        isRefresh = refresh;
    }

    @Override
    public void onSuccess(String response) {
        fragment.requesting = false;
        fragment.firstLoad = false;

        FollowsPetListResponse mResponse = fragment.decodeJson(
                FollowsPetListResponse.class, response);
        fragment.selectedDetail = mResponse.user_info;
        
        // A refresh rebuilds the list view through callSetupListView, while a later page only
        // hands the grown list to the adapter.
        if (isRefresh) {
            fragment.pets.clear();
            fragment.pets.addAll(mResponse.follow_list);
            fragment.callSetupListView();
        } else {
            fragment.pets.addAll(mResponse.follow_list);
            fragment.adapter.setFollowPets(fragment.pets);
        }
        fragment.adapter.setFooterViewStatus(RefreshViewFooter.MORE);
        // For items with create_time 30, 20 and 10 in that order, lastFollowTime becomes 10.
        if (mResponse.follow_list.size() > 0) {
            fragment.lastFollowTime = mResponse.follow_list.get(
                    mResponse.follow_list.size() - 1).create_time;
        }
        if (mResponse.follow_list.size() == 0) {
            fragment.isLoading = true;
            fragment.adapter.setNoMoreFollowPet(true);
        }
        // isLoading is read after the empty-page check, so the empty follow page itself starts the
        // fan load with refresh true.
        if (fragment.isLoading) {
            fragment.fan_pets.clear();
            fragment.callLoadFanPets(true);
        } else {
            fragment.hideMyDialog();
        }
        
    }

    @Override
    public void onFailure(int statusCode, String response) {
        // Failure follows FanPetListHandler: a first page shows the no-network view, and a later
        // page shows a BADNETWORK footer.
        fragment.requesting = false;
        fragment.hideMyDialog();
        if (isRefresh) {
            fragment.listview_pet.setVisibility(View.GONE);
            fragment.showNoNetwork();
        } else {
            fragment.listview_pet.setVisibility(View.VISIBLE);
            fragment.adapter.setFooterViewStatus(RefreshViewFooter.BADNETWORK);
        }
    }

}
