/*
 * Handles the location popup: it is dismissed first, then tag 0 opens the location screen, and tag
 * 1 clears the location by unsetting the flag and passing a null result.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import co.welvonix.welvonix.post.UploadPhotoActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UploadPhotoLocationPopupClickListener implements View.OnClickListener {

	final UploadPhotoActivity activity;

	public UploadPhotoLocationPopupClickListener(UploadPhotoActivity activity2) {
		activity = activity2;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		UploadPhotoActivity.getPopupWindow(activity).dismiss();
		if (v.getTag().equals("popup_window_tag_0")) {
			ActivityUtils.startShowLocationActivity(activity.mActivity);
		}
		if (v.getTag().equals("popup_window_tag_1")) {
			UploadPhotoActivity.setLocationSelected(activity,false);
			// The flag is cleared before the call, so handleLocationResult sees the unselected
			// state together with the null intent.
			UploadPhotoActivity.handleLocationResult(activity,(Intent) null);
		}
	}

}
