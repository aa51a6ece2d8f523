/*
 * Binds a fragment, an activity, a user and a position into a click listener. Each click, together
 * with the clicked view, is forwarded to UserProfileFragment.onUserActionClick. Nothing else
 * happens on click besides the tracking call.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.home.user.UserProfileFragment;
import co.welvonix.utils.BaseActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ProfileFragmentActivityClickListener2 implements View.OnClickListener {
    private final BaseActivity activity;
    private final UserProfileFragment fragment;
    private final NewUser user;
    /**
     * The values are captured once at creation and never reassigned. position is passed through
     * without bounds checks.
     */
    private final int position;

    /**
     * The private constructor leaves create as the only way to obtain an instance, typed as
     * View.OnClickListener.
     */
    private ProfileFragmentActivityClickListener2(UserProfileFragment userProfileFragment, BaseActivity baseActivity, NewUser newUser, int position) {
        this.fragment = userProfileFragment;
        this.activity = baseActivity;
        this.user = newUser;
        this.position = position;
    }

    public static View.OnClickListener create(UserProfileFragment userProfileFragment, BaseActivity baseActivity, NewUser newUser, int position) {
        return new ProfileFragmentActivityClickListener2(userProfileFragment, baseActivity, newUser, position);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        // Tracking comes first, then the fragment handler.
        VdsAgent.onClick(this, view);
        // The handler receives the four captured values in creation order, plus the view that was
        // clicked.
        UserProfileFragment.onUserActionClick(this.fragment, this.activity, this.user, this.position, view);
    }
}
