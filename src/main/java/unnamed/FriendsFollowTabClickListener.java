/*
 * Switches the friends screen to the follow tab when clicked. The switch and the tab refresh run
 * only when the fans tab is current, so a click on the already selected follow tab does nothing.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.friend.FriendsActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class FriendsFollowTabClickListener implements View.OnClickListener {

    final FriendsActivity activity;

    public FriendsFollowTabClickListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        if (FriendsActivity.getTabType(activity) == FriendsActivity.FANS) {
            FriendsActivity.setTabType(activity, FriendsActivity.FOLLOW);
            // refreshTabs runs after setTabType so it sees the new tab.
            FriendsActivity.refreshTabs(activity);
        }
    }
}
