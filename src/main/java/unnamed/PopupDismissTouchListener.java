/*
 * Dismisses the web view popup on any touch of the view it is attached to, whatever the event's
 * action.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import co.welvonix.view.WelvonixWebviewPopupWindow;

public class PopupDismissTouchListener implements View.OnTouchListener {

	final WelvonixWebviewPopupWindow popup;
	
	public PopupDismissTouchListener(WelvonixWebviewPopupWindow popup) {
		this.popup = popup;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		this.popup.dismiss();
		// Returning true consumes the event, so the view does not handle it further.
		return true;
	}
	
}
