/*
 * Handles the mating info request for the edit screen, and either outcome hides the progress
 * dialog. Success decodes the response, stores pet_mating_info, and only then sets up the form's
 * listeners. Failure shows a dialog of type 15, and its confirm asks for the info again.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.MatingPetInfoResponse;
import co.welvonix.welvonix.home.square.PetMatingEditActivity;
import co.welvonix.utils.WelvonixDialog;

public class PetMatingEditInfoHandler implements WelvonixHttpHandler{
	final PetMatingEditActivity activity;
	public PetMatingEditInfoHandler(PetMatingEditActivity activity){
		this.activity=activity;
	}
	@Override
	public void onSuccess(String response) {
		activity.hideMyDialog();
		MatingPetInfoResponse info=activity.decodeJson(MatingPetInfoResponse.class, response);
		PetMatingEditActivity.setMating(activity,info.pet_mating_info );
		PetMatingEditActivity.initListeners(activity);
	}
	@Override
	public void onFailure(int responseCode, String errorResponse) {
		activity.hideMyDialog();
		WelvonixDialog dialog=new WelvonixDialog(activity.mActivity, "数据加载失败，请重试", 15, new PetMatingEditRetryDialogListener(this));
		dialog.showDialog();
	}
}
