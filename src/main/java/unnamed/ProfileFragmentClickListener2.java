/*
 * Passes each click, together with its view, to UserProfileFragment.onFragmentButtonClick for the
 * fragment bound at creation.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.UserProfileFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ProfileFragmentClickListener2 implements View.OnClickListener {
    private final UserProfileFragment fragment;

    /**
     * Instances come only from create, which hides this class behind View.OnClickListener.
     */
    private ProfileFragmentClickListener2(UserProfileFragment userProfileFragment) {
        this.fragment = userProfileFragment;
    }

    public static View.OnClickListener create(UserProfileFragment userProfileFragment) {
        return new ProfileFragmentClickListener2(userProfileFragment);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // GrowingIO receives the click before the fragment's handler runs.
        VdsAgent.onClick(this, view);
        UserProfileFragment.onFragmentButtonClick(this.fragment, view);
    }
}
