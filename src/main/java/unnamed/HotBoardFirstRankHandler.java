/*
 * Handles the week ranking response for HotBoardActivity. A success decodes the JSON, stores its
 * rank list on the activity and redraws the adapter; a failure leaves the shown list as it was.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.WeekRankResponse;
import co.welvonix.welvonix.home.square.HotBoardActivity;

public class HotBoardFirstRankHandler implements WelvonixHttpHandler {
	final HotBoardActivity activity;
	public HotBoardFirstRankHandler(HotBoardActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(String json) {
		WeekRankResponse response = activity.decodeJson(WeekRankResponse.class, json);
		HotBoardActivity.setWeekRankUsers(activity, response.rank);
		// The notify comes after the rank list is stored, so the adapter rebinds against the new
		// users.
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int statusCode, String json) {

	}
}
