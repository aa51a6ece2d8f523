/*
 * Scroll listener for the user center scroll view. On each scroll change it calls
 * UserCenterFragment.updateActionBarAlpha for its fragment.
 */
package unnamed;

import co.welvonix.welvonix.home.UserCenterFragment;
import co.welvonix.view.WelvonixUserCenterScrollview;

public final class UserCenterScrollListener implements WelvonixUserCenterScrollview.OnScrollChangedListener {
    private final UserCenterFragment fragment;

    private UserCenterScrollListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    public static WelvonixUserCenterScrollview.OnScrollChangedListener create(UserCenterFragment fragment) {
        return new UserCenterScrollListener(fragment);
    }

    @Override
    public void onScroll() {
        // No scroll position is passed on, so the fragment must read it itself.
        UserCenterFragment.updateActionBarAlpha(fragment);
    }
}
