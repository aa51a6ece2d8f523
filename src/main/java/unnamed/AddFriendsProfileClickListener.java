/*
 * Opens the profile of one recommended user when its view is clicked, using the user captured when
 * the listener was built.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.home.user.friend.AddFriendsActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class AddFriendsProfileClickListener implements View.OnClickListener {

    final AddFriendsActivity activity;
    final NewUser user;

    public AddFriendsProfileClickListener(AddFriendsActivity activity, NewUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Only the captured user's uid is passed on, and the profile screen starts from the
        // activity's mActivity.
        ActivityUtils.startUserProfileActivity(activity.mActivity, user.uid);
    }
}
