/*
 * Handles a choice in the background popup. The popup is dismissed on every tap, and only the view
 * tagged popup_window_tag_0 goes on to popupUtil.changeBackground with the fragment's mFragment.
 * Any other tag just closes the popup.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.UserProfileFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ChangeBackgroundClickListener implements View.OnClickListener {
    private final UserProfileFragment fragment;

    public ChangeBackgroundClickListener(UserProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        UserProfileFragment.getBackgroundPopup(fragment).dismiss();
        if (view.getTag().equals("popup_window_tag_0"))
            fragment.popupUtil.changeBackground(fragment.mFragment);
    }
}
