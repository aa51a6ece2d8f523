/*
 * Touch listener that closes the share popup on any touch. When the popup is showing share info
 * and its activity is still alive, it also finishes that activity.
 */
package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;

import co.welvonix.welvonix.SelectSharePopupWindow;

public class SharePopupTouchListener implements View.OnTouchListener {

    final SelectSharePopupWindow popupWindow;

    public SharePopupTouchListener(SelectSharePopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        popupWindow.dismiss();
        if (SelectSharePopupWindow.isShareInfoShown(popupWindow) == true && SelectSharePopupWindow.isActivityAlive(popupWindow) == true) {
            Activity ac = (Activity) SelectSharePopupWindow.getActivityRef(popupWindow).get();
            ac.finish();
        }
        // Returning true consumes the event, so the touched view does no further handling of it.
        return true;
    }
}
