/*
 * Click listener that passes the click to VdsAgent, then calls
 * UserCenterFragment.startMessageActivity with its fragment and the clicked view.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.UserCenterFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class UserCenterMessageClickListener implements View.OnClickListener{
    private final UserCenterFragment fragment;

    private UserCenterMessageClickListener(UserCenterFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Each call returns a new listener holding the given user center fragment.
     */
    public static View.OnClickListener create(UserCenterFragment fragment) {
        return new UserCenterMessageClickListener(fragment);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        UserCenterFragment.startMessageActivity(fragment, view);
    }
}
