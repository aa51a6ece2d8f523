/*
 * Receives the mating info response for the detail screen, and either outcome hides the progress
 * dialog. On success it decodes the JSON into MatingPetInfoResponse, stores pet_mating_info on the
 * activity, and only then fills the views.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.MatingPetInfoResponse;
import co.welvonix.welvonix.home.square.PetMatingDetailActivity;

public class PetMatingDetailInfoHandler implements WelvonixHttpHandler{
	final PetMatingDetailActivity activity;
	public PetMatingDetailInfoHandler(PetMatingDetailActivity activity){
		this.activity=activity;
	}
	@Override
	public void onSuccess(String response) {
		activity.hideMyDialog();
		MatingPetInfoResponse info = activity.decodeJson(MatingPetInfoResponse.class,response);
		PetMatingDetailActivity.setMating(activity, info.pet_mating_info);
		PetMatingDetailActivity.fillMatingInfo(activity);
		
	}
	@Override
	public void onFailure(int responseCode, String errorResponse) {
		activity.hideMyDialog();
	}
}
