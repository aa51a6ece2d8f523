/*
 * Sends each click and the clicked view to UserProfileFragment.onFragmentIconClick for the
 * fragment fixed at creation.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.UserProfileFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ProfileFragmentClickListener3 implements View.OnClickListener {
    private final UserProfileFragment fragment;

    /**
     * The constructor is private; callers use create and see only the View.OnClickListener
     * interface.
     */
    private ProfileFragmentClickListener3(UserProfileFragment userProfileFragment) {
        this.fragment = userProfileFragment;
    }

    public static View.OnClickListener create(UserProfileFragment userProfileFragment) {
        return new ProfileFragmentClickListener3(userProfileFragment);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // The agent records the click first, then the fragment handles it.
        VdsAgent.onClick(this, view);
        UserProfileFragment.onFragmentIconClick(this.fragment, view);
    }
}
