/*
 * Handles the edit popup: tag 0 edits the current article for a result, tag 1 starts photo picking
 * with 7, and the popup is dismissed after any tag.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.UploadPhotoActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UploadPhotoPopupEditClickListener implements View.OnClickListener {

	final UploadPhotoActivity activity;

	public UploadPhotoPopupEditClickListener(UploadPhotoActivity activity2) {
		activity = activity2;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		// The tag must be non-null here, since equals is called on it.
		if (v.getTag().equals("popup_window_tag_0")) {
			ActivityUtils.startEditArticleActivityForResult(activity.mActivity, UploadPhotoActivity.getArticleInfo(activity));
		}
		if(v.getTag().equals("popup_window_tag_1")){
			ActivityUtils.startPickPhotoActivity(activity.mActivity, 7);
		}
		UploadPhotoActivity.getPopupWindow(activity).dismiss();
		
	}

}
