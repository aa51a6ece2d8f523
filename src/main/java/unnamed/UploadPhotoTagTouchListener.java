/*
 * Same press-and-release handling as the location touch listener, applied to the add-tag button
 * with the tag-selected flag.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import co.welvonix.welvonix.post.UploadPhotoActivity;

public class UploadPhotoTagTouchListener implements View.OnTouchListener {

	final UploadPhotoActivity activity;

	public UploadPhotoTagTouchListener(UploadPhotoActivity activity2) {
		activity = activity2;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN: // 手指压下屏幕
			// The selected flag is read again at each event, so a change between DOWN and UP shows
			// on release.
			UploadPhotoActivity.updateToggleButton(activity, MotionEvent.ACTION_DOWN,UploadPhotoActivity.isTagSelected(activity), activity.layout_add_tag);
			break;
		case MotionEvent.ACTION_UP: // 手指在离开屏幕一瞬间
			UploadPhotoActivity.updateToggleButton(activity, MotionEvent.ACTION_UP,UploadPhotoActivity.isTagSelected(activity), activity.layout_add_tag);
			break;
		}
		// Returning false lets the view's own click handling run after this listener.
		return false;
	}

}
