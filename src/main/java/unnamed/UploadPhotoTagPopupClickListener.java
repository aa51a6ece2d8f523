/*
 * Handles the tag popup. Tag 0 reopens the tag screen with the current upload type, tag id and
 * category id. Tag 1 clears the tag selection, id and category, sends the cleared category to the
 * upload helper and refreshes the tag view. Both tags reset the two warning flags, and the popup
 * is dismissed after every click.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.UploadPhotoActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UploadPhotoTagPopupClickListener implements View.OnClickListener {

	final UploadPhotoActivity activity;

	public UploadPhotoTagPopupClickListener(UploadPhotoActivity activity2) {
		activity = activity2;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		if (v.getTag().equals("popup_window_tag_0")) {
			activity.picWarningShown = false;
			activity.descriptionWarningShown = false;
			ActivityUtils.startTagActivity(activity.mActivity,UploadPhotoActivity.getUploadType(activity), true, UploadPhotoActivity.getTagId(activity), UploadPhotoActivity.getTagCategoryId(activity));
		}
		if (v.getTag().equals("popup_window_tag_1")) {
			UploadPhotoActivity.setTagSelected(activity,false);
			UploadPhotoActivity.setTagId(activity,(String) null);
			UploadPhotoActivity.setTagCategoryId(activity,(String) null);
			// The getter runs after the category was set to null, so the helper receives the
			// cleared value.
			UploadPhotoActivity.getUploadPhotoUtil(activity).setTagCategory(UploadPhotoActivity.getTagCategoryId(activity));
			activity.picWarningShown = false;
			activity.descriptionWarningShown = false;
			UploadPhotoActivity.refreshTagViewStatic(activity);
		}
		UploadPhotoActivity.getPopupWindow(activity).dismiss();
	}

}
