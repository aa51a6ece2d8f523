/*
 * Handles a choice in the ban popup. The popup is dismissed on every tap, and only the view tagged
 * popup_window_tag_0 goes on to toggle the ban for the profile's user id.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.UserProfileFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class BanUserClickListener implements View.OnClickListener {
    private final UserProfileFragment fragment;

    public BanUserClickListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        UserProfileFragment.getBanPopup(fragment).dismiss();
        if (v.getTag().equals("popup_window_tag_0")) {
            // Toggle rule: if the id is already in the user's own ban_list, the ban is cancelled;
            // otherwise the user is banned.
            if (fragment.getMyInfo().ban_list.contains(UserProfileFragment.getUserId(fragment))){
                fragment.popupUtil.cancleBanUser(UserProfileFragment.getUserId(fragment));
            } else {
                fragment.popupUtil.banUser(UserProfileFragment.getUserId(fragment));
            }
        }
    }
}
