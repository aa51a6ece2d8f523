/*
 * Touch listener that hands every touch on its view to UserCenterFragment.onHeaderTouch along with
 * the view and the event.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import co.welvonix.welvonix.home.UserCenterFragment;

public final class UserCenterTouchListener implements View.OnTouchListener{
    private final UserCenterFragment fragment;

    private UserCenterTouchListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnTouchListener create(UserCenterFragment fragment) {
        return new UserCenterTouchListener(fragment);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The fragment's return value is passed back as it is. If it returns true, Android treats
        // the touch as consumed and the view's own handling is skipped.
        return UserCenterFragment.onHeaderTouch(fragment, view, motionEvent);
    }
}
