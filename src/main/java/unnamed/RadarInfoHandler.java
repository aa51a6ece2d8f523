/*
 * Stores the decoded RadarInfo on PetRadarDetailActivity and then loads its images, and shows the
 * no-network view when the request fails. Unlike NewRadarInfoHandler, it sets no action bar title.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.RadarInfo;
import co.welvonix.welvonix.post.PetRadarDetailActivity;

public class RadarInfoHandler implements WelvonixHttpHandler {

	final PetRadarDetailActivity activity;

	public RadarInfoHandler(PetRadarDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String content) {
		PetRadarDetailActivity.setRadarInfo(activity, activity.decodeJson(RadarInfo.class, content));
		PetRadarDetailActivity.loadImagesFor(activity);
	}

	@Override
	public void onFailure(int errorCode, String message) {
		activity.showNoNetwork();
	}

}
