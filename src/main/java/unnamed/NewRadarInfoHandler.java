/*
 * Handles the detail response for a new-style radar on PetRadarDetailActivity. It stores the
 * decoded NewRadarInfo, puts its title on the action bar and loads images. On failure it shows the
 * no-network view.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewRadarInfo;
import co.welvonix.welvonix.post.PetRadarDetailActivity;

public class NewRadarInfoHandler implements WelvonixHttpHandler {

	final PetRadarDetailActivity activity;

	public NewRadarInfoHandler(PetRadarDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		PetRadarDetailActivity.setNewRadarInfo(activity, activity.decodeJson(NewRadarInfo.class, content));
		// The title is read back from the stored info, so the store on the line above has to run
		// first.
		activity.setActionBarTitle(PetRadarDetailActivity.getNewRadarInfo(activity).title);
		PetRadarDetailActivity.loadImagesFor(activity);
	}

	@Override
	public void onFailure(int errorCode, String message) {
		activity.showNoNetwork();
	}

}
