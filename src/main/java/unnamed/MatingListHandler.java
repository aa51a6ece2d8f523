/*
 * Handles a page of mating pets for MatingActivity. The refresh flag fixed at construction decides
 * whether a page replaces the list or is appended to it, and whether a failure shows the
 * no-network view.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewPetList;
import co.welvonix.welvonix.home.square.MatingActivity;

public class MatingListHandler implements WelvonixHttpHandler {
	final MatingActivity activity;
	final boolean refresh;
	public MatingListHandler(MatingActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}
	@Override
	public void onSuccess(String json) {
		activity.hideMyDialog();
		// A refresh clears the list first, so the new page replaces it; a load-more keeps the
		// earlier pets.
		if (refresh) {
			MatingActivity.getPets(activity).clear();
		}
		NewPetList petList = activity.decodeJson(NewPetList.class, json);
		MatingActivity.getPets(activity).addAll(petList.pet_list);
		activity.onRefreshComplete(refresh);
		// An empty page turns off pull-up loading.
		if (petList.pet_list.size() == 0) {
			activity.setPullUpEnable(false);
		}
		// This stores the last pet's last_update_time. For pets [A, B], B's time is recorded; an
		// empty list keeps the previous value.
		if (MatingActivity.getPets(activity).size() > 0) {
			MatingActivity.setLastUpdateTime(activity, MatingActivity.getPets(activity).get(
					MatingActivity.getPets(activity).size() - 1).last_update_time);
		}
		MatingActivity.getAdapter(activity).notifyDataSetChanged();
	}

	@Override
	public void onFailure(int statusCode, String json) {
		activity.hideMyDialog();
		// Only a refresh failure shows the no-network view.
		if (refresh) {
			activity.showNoNetwork();
		}
		activity.onRefreshComplete(refresh);
	}
}
