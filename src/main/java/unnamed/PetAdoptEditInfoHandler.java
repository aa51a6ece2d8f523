/*
 * Handles the adoption info response for PetAdoptEditActivity. Both paths first hide the loading
 * dialog.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.AdoptPetInfoResponse;
import co.welvonix.welvonix.home.square.PetAdoptEditActivity;
import co.welvonix.utils.WelvonixDialog;

public class PetAdoptEditInfoHandler implements WelvonixHttpHandler {
	final PetAdoptEditActivity activity;
	public PetAdoptEditInfoHandler(PetAdoptEditActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(String json) {
		activity.hideMyDialog();
		AdoptPetInfoResponse response = activity.decodeJson(AdoptPetInfoResponse.class, json);
		// The decoded info is stored before refresh runs, so the screen redraws from the new data.
		PetAdoptEditActivity.setAdopt(activity, response.pet_adopt_info);
		PetAdoptEditActivity.refresh(activity);
	}
	@Override
	public void onFailure(int statusCode, String json) {
		activity.hideMyDialog();
		// Dialog type 15 offers a retry, and confirming it reloads the info through
		// PetAdoptEditRetryDialogListener.
		WelvonixDialog dialog = new WelvonixDialog(activity.mActivity, "数据加载失败，请重试", 15,
				new PetAdoptEditRetryDialogListener(this));
		dialog.showDialog();
	}
}
