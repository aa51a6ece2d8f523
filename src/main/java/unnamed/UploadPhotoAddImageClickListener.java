/*
 * Decides what tapping the image area does from two activity flags. In add-photo mode it opens the
 * photo-source popup; otherwise an editable photo opens the preview popup, and a non-editable one
 * opens the detail screen on the saved image.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.UploadPhotoActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UploadPhotoAddImageClickListener implements View.OnClickListener {

	final UploadPhotoActivity activity;

	public UploadPhotoAddImageClickListener(UploadPhotoActivity activity2) {
		activity = activity2;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (UploadPhotoActivity.isAddPhotoMode(activity)) {
			UploadPhotoActivity.showPhotoSourcePopupStatic(activity);
		} else {
			if (UploadPhotoActivity.isPhotoEditable(activity)) {
				UploadPhotoActivity.showPreviewPopupStatic(activity);
			} else {
				ActivityUtils.startUploadPhotoDetailActivity(activity.mActivity, "file://"+ Utils.getImagePath(activity.context));
			}
		}
	}

}
