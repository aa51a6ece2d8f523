/*
 * Loads a page of pets into AdoptActivity. A refresh clears the list first, and otherwise results
 * are appended for paging. After each reply it ends the refresh state, turns off pull-up when a
 * page comes back empty, redraws the adapter and stores the last pet's last_update_time.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPetList;
import co.welvonix.welvonix.home.square.AdoptActivity;

public class PetListHandler implements WelvonixHttpHandler {
    final AdoptActivity activity;
    /**
     * True for a refresh that replaces the list, false for a load that appends to it.
     */
    final boolean refresh;

    public PetListHandler(AdoptActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String content) {
        activity.hideMyDialog();

        NewPetList newPetList = activity.decodeJson(NewPetList.class, content);
        // A null decode still calls onRefreshComplete and leaves the list untouched.
        if (newPetList == null) {
            activity.onRefreshComplete(refresh);
            return;
        }

        if (refresh) {
            AdoptActivity.getPets(activity).clear();
        }

        AdoptActivity.getPets(activity).addAll(newPetList.pet_list);

        activity.onRefreshComplete(refresh);

        // An empty page turns off further pull-up loading.
        if (newPetList.pet_list.size() == 0) {
            activity.setPullUpEnable(false);
        }

        AdoptActivity.getAdapter(activity).notifyDataSetChanged();

        // Uses the last pet in the combined list. For example, after appending 10 pets to 20, it
        // stores pets.get(29).last_update_time.
        if (AdoptActivity.getPets(activity).size() > 0) {
            AdoptActivity.setLastUpdateTime(activity, AdoptActivity.getPets(activity).get(AdoptActivity.getPets(activity).size() - 1).last_update_time);
        }
    }

    @Override
    public void onFailure(int status_code, String content) {
        activity.hideMyDialog();
        // Only a refresh shows the no-network view. A failed load-more keeps the existing list.
        if (refresh) {
            activity.showNoNetwork();
        }
        activity.onRefreshComplete(refresh);
    }

}
