/*
 * Handles one page of the activity list for PetRadarActivity. On success it hides the progress
 * dialog, clears the list first when refreshing, appends the decoded activities, stores the total
 * as the issue number and notifies the adapter. On failure it hides the dialog and shows the
 * no-network view only for a refresh.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.Radar;
import co.welvonix.welvonix.post.PetRadarActivity;

public class RadarActivityListHandler implements
		WelvonixHttpHandler {

	final PetRadarActivity activity;
	final boolean refresh;
	
	public RadarActivityListHandler(
			PetRadarActivity activity, boolean refresh){
		this.activity = activity;
		this.refresh = refresh;
	}
	
	@Override
	public void onSuccess(String content) {
		activity.hideMyDialog();
		if (refresh) {
			PetRadarActivity.getActivityList(activity).clear();
		}
		Radar radarInfo = activity.decodeJson(Radar.class,
				content);
		PetRadarActivity.getActivityList(activity).addAll(radarInfo.activity_list);
		PetRadarActivity.setIssueNumber(activity, radarInfo.amount);
		activity.onRefreshComplete(refresh);
		// Pull-up loading is turned off once the list holds exactly amount items, for example 20
		// of 20.
		if ( PetRadarActivity. getActivityList(activity).size() == radarInfo.amount) {
			activity.setPullUpEnable(false);
		}
		PetRadarActivity.getAdapter(activity).notifyDataSetChanged();// 通知数据变化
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
