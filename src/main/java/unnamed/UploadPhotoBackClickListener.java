/*
 * Handles the back button: upload type 5 finishes the activity at once, while every other type
 * opens the edit popup and stays on screen.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.UploadPhotoActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UploadPhotoBackClickListener implements View.OnClickListener {

	final UploadPhotoActivity activity;

	public UploadPhotoBackClickListener(UploadPhotoActivity activity2) {
		activity = activity2;
	}

	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		int uploadType = UploadPhotoActivity.getUploadType(activity);
		// For example, type 5 closes directly, while type 3 shows the popup.
		if (uploadType == 5) {
			activity.finish();
		} else {
			UploadPhotoActivity.showEditPopupStatic(activity);
		}
	}

}
