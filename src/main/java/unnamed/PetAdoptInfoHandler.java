/*
 * Handles the adoption info response for PetAdoptDetailActivity. It always hides the loading
 * dialog first; a success stores the decoded pet_adopt_info and then fills the detail views, while
 * a failure leaves them as they were.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.AdoptPetInfoResponse;
import co.welvonix.welvonix.home.square.PetAdoptDetailActivity;

public class PetAdoptInfoHandler implements WelvonixHttpHandler {
	final PetAdoptDetailActivity activity;
	public PetAdoptInfoHandler(PetAdoptDetailActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(String json) {
		activity.hideMyDialog();
		AdoptPetInfoResponse response = activity.decodeJson(AdoptPetInfoResponse.class, json);
		PetAdoptDetailActivity.setAdoptInfo(activity, response.pet_adopt_info);
		PetAdoptDetailActivity.fillDetails(activity);
	}
	@Override
	public void onFailure(int statusCode, String json) {
		activity.hideMyDialog();
	}
}
