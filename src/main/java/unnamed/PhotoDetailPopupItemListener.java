/*
 * Handles taps on PhotoDetailActivity's popup menu items. It dismisses the popup before acting on
 * the tapped item's tag.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.PhotoDetailActivity;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PhotoDetailPopupItemListener implements View.OnClickListener {

	final PhotoDetailActivity activity;
	
	public PhotoDetailPopupItemListener(PhotoDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	@Instrumented
	public void onClick(View v) {
		VdsAgent.onClick(this, v);
		PhotoDetailActivity.getPopupWindow(activity).dismiss();
		// When Utils.isStringNotNull accepts the current photo URL, popup_window_tag_0 saves the
		// photo and popup_window_tag_1 runs the menu action. Otherwise every item runs the menu
		// action.
		if (Utils.isStringNotNull(PhotoDetailActivity.getCurrentPhotoUrl(activity))) {
			if (v.getTag().equals("popup_window_tag_0")) {
				PhotoDetailActivity.savePhoto(activity);
			}
			if (v.getTag().equals("popup_window_tag_1")) {
				PhotoDetailActivity.performMenuAction(activity);
			}
		} else {
			PhotoDetailActivity.performMenuAction(activity);
		}
	}

}
