package unnamed;

import android.view.MotionEvent;
import android.view.View;

import co.welvonix.welvonix.ProcessPhotoPopupWindow;

/**
 * A touch on the popup outside its buttons dismisses it.
 */
public class ProcessPhotoTouchListener implements View.OnTouchListener {

	final ProcessPhotoPopupWindow popup;

	public ProcessPhotoTouchListener(ProcessPhotoPopupWindow popup) {
		this.popup = popup;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		this.popup.dismiss();
		// Returning true consumes every touch, so nothing under the popup receives it.
		return true;
	}

}
