/*
 * Handles the image popup's buttons by view tag. Tag 0 opens the detail screen on the saved image,
 * and tag 1 starts photo picking with 7. Tag 2 turns add-photo mode and editing back on and
 * redraws the photo view.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.UploadPhotoActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UploadPhotoImagePopupClickListener implements View.OnClickListener {

	final UploadPhotoActivity activity;

	public UploadPhotoImagePopupClickListener(UploadPhotoActivity activity2) {
		activity = activity2;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The tag must be non-null, since equals is called on it; a view with any other tag only
		// closes the popup, which every click does.
		if (v.getTag().equals("popup_window_tag_0")) {
			ActivityUtils.startUploadPhotoDetailActivity(activity.mActivity, "file://" + Utils.getImagePath(activity.context));
		}
		if(v.getTag().equals("popup_window_tag_1")){
			ActivityUtils.startPickPhotoActivity(activity.mActivity, 7);
		}
		if(v.getTag().equals("popup_window_tag_2")){
			UploadPhotoActivity.setAddPhotoMode(activity,true);
			UploadPhotoActivity.setPhotoEditable(activity,true);
			UploadPhotoActivity.updatePhotoViewStatic(activity);
		}
		UploadPhotoActivity.getPopupWindow(activity).dismiss();
	}

}
