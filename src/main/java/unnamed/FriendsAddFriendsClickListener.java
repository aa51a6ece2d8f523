/*
 * Opens the add-friends screen from the friends screen when its view is clicked, after reporting
 * the click to the GrowingIO agent.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.friend.AddFriendsActivity;
import co.welvonix.welvonix.home.user.friend.FriendsActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class FriendsAddFriendsClickListener implements View.OnClickListener {

    final FriendsActivity activity;

    public FriendsAddFriendsClickListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The new screen is started from the friends activity's mActivity.
        ActivityUtils.startActivity(activity.mActivity, AddFriendsActivity.class);
    }
}
