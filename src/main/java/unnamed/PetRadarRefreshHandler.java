/*
 * When the request succeeds, PetRadarDetailActivity decodes its background. The response text is
 * ignored, and a failure changes nothing.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.post.PetRadarDetailActivity;

public class PetRadarRefreshHandler implements WelvonixHttpHandler {

	final PetRadarDetailActivity activity;
	
	public PetRadarRefreshHandler(PetRadarDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String content) {
		PetRadarDetailActivity.decodeBackgroundFor(activity);
	}

	@Override
	public void onFailure(int errorCode, String message) {
		
	}

}
