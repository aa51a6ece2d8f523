/*
 * Handles the all-time ranking response for HotBoardActivity. A success stores the decoded rank
 * list and redraws the adapter; a failure leaves the list unchanged.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.WeekRankResponse;
import co.welvonix.welvonix.home.square.HotBoardActivity;

public class HotBoardSecondRankHandler implements WelvonixHttpHandler {
	final HotBoardActivity activity;
	public HotBoardSecondRankHandler(HotBoardActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(String json) {
		// This uses the same WeekRankResponse type as the week list, and only its rank field is
		// read.
		WeekRankResponse response = activity.decodeJson(WeekRankResponse.class, json);
		HotBoardActivity.setAllRankUsers(activity, response.rank);
		activity.adapter.notifyDataSetChanged();
	}

	@Override
	public void onFailure(int statusCode, String json) {

	}
}
