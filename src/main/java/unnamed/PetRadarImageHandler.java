/*
 * Turns a successful image request for PetRadarDetailActivity into the share bitmap and reveals
 * the action bar image. The response text is not used, and a failure changes nothing.
 */
package unnamed;

import android.graphics.BitmapFactory;
import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.post.PetRadarDetailActivity;

public class PetRadarImageHandler implements WelvonixHttpHandler {

	final PetRadarDetailActivity activity;
	
	public PetRadarImageHandler(PetRadarDetailActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(String content) {
		// BitmapFactory.decodeFile returns null for a file it cannot decode, and that null is
		// stored as the share bitmap as it is.
		PetRadarDetailActivity.setShareBitmap( activity, BitmapFactory.decodeFile(PetRadarDetailActivity.getWxImagePath(activity)));
		activity.mActivity.actionbar_image.setVisibility(View.VISIBLE);
	}

	@Override
	public void onFailure(int errorCode, String message) {
		
	}

}
