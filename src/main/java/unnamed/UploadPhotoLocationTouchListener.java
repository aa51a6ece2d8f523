/*
 * Updates the add-location button's look on press and release by passing the action and the
 * current location-selected flag to updateToggleButton.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import co.welvonix.welvonix.post.UploadPhotoActivity;

public class UploadPhotoLocationTouchListener implements View.OnTouchListener {

	final UploadPhotoActivity activity;

	public UploadPhotoLocationTouchListener(UploadPhotoActivity activity2) {
		activity = activity2;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Masking strips the pointer-index bits so that only the action itself is compared.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: // 手指压下屏幕
			UploadPhotoActivity.updateToggleButton(activity, MotionEvent.ACTION_DOWN,UploadPhotoActivity.isLocationSelected(activity), activity.layout_add_location);
			break;
		case MotionEvent.ACTION_UP: // 手指在离开屏幕一瞬间
			UploadPhotoActivity.updateToggleButton(activity, MotionEvent.ACTION_UP,UploadPhotoActivity.isLocationSelected(activity), activity.layout_add_location);
			break;
		}
		// Returning false leaves the event unconsumed, so the view's click handling still runs.
		return false;
	}

}
