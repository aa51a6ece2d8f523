/*
 * Handles one page of the new radar list for PetRadarActivity. On success it hides the progress
 * dialog, replaces or extends the shared list depending on refresh, clears the unread radar flag
 * and saves the first radar id. Once every radar is loaded it switches to loading activities. On
 * failure it hides the dialog and shows the no-network view only for a refresh.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewRadar;
import co.welvonix.welvonix.post.PetRadarActivity;
import co.welvonix.utils.UnreadInfo;

public class PetRadarListHandler implements WelvonixHttpHandler {

	final PetRadarActivity activity;
	final boolean refresh;

	public PetRadarListHandler(PetRadarActivity activity, boolean refresh) {
		this.activity = activity;
		this.refresh = refresh;
	}

	@Override
	public void onSuccess(String content) {
		activity.hideMyDialog();
		if(refresh){
			PetRadarActivity.getNewRadarList(activity).clear();
		}
		NewRadar newRadar = activity.decodeJson(NewRadar.class, content);
		PetRadarActivity.getNewRadarList(activity).addAll(newRadar.radar_list);
		UnreadInfo.setUnreadRadar(activity.context, activity.getMyUid(), false);

		// The id is saved only when the page is not empty, so an empty page keeps the id saved
		// earlier.
		if (newRadar.radar_list.size() > 0) {
			SharedPreferences pref = activity.context.getSharedPreferences("petradar", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putString("petradar", newRadar.radar_list.getFirst().radar_id);
			editor.apply();
		}
		activity.onRefreshComplete(refresh);
		// For example, with amount 12, pages of 10 and then 2 give a size of 12, which turns on
		// the divider and starts loading activities with true.
		if (PetRadarActivity.getNewRadarList(activity).size() == newRadar.amount) {
			PetRadarActivity.setShowDivider(activity, true);
			PetRadarActivity.loadActivitiesFor(activity, true);
		}
		PetRadarActivity.getAdapter(activity).notifyDataSetChanged();
	}

	@Override
	public void onFailure(int errorCode, String message) {
		activity.hideMyDialog();
		if (refresh) {
			activity.showNoNetwork();
		}
		activity.onRefreshComplete(refresh);
	}

}
