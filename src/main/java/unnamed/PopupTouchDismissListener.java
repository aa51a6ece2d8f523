/*
 * Closes the popup window on any touch on the view it is attached to, and returns true so the
 * event is consumed and not passed on.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;

public class PopupTouchDismissListener implements View.OnTouchListener {
    final PopupWindow popupWindow;

    public PopupTouchDismissListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PopupTouchDismissListener.this.popupWindow.dismiss();
        return true;
    }
}
