/*
 * Global-layout callback. After a layout pass it loads the header background with false, then asks
 * the fragment to remove the listener held in its layoutListener field from layout_my_profile.
 */
package unnamed;

import android.view.ViewTreeObserver;

import co.welvonix.welvonix.home.UserCenterFragment;

public class UserCenterLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final UserCenterFragment fragment;
    public UserCenterLayoutListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        UserCenterFragment.loadHeaderBackground(fragment, false);
        UserCenterFragment.removeLayoutListener(fragment, fragment.layout_my_profile, fragment.layoutListener);
    }
}
