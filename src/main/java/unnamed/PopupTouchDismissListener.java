package unnamed;

import android.view.MotionEvent;
import android.view.View;

import co.welvonix.welvonix.WelvonixPopupWindow;

/**
 * Dismisses the popup on any touch and consumes the event.
 */
public class PopupTouchDismissListener implements View.OnTouchListener {
    final WelvonixPopupWindow popupWindow;

    public PopupTouchDismissListener(WelvonixPopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        PopupTouchDismissListener.this.popupWindow.dismiss();
        // Returning true stops the touch from reaching views underneath.
        return true;
    }
}
