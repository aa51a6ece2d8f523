/*
 * Click handler that moves MyInvitationActivity from the WHO_INVITE_ME tab to MY_INVITE_FRIENDS
 * and redraws the tabs; InvitationStateOnClickListener does the reverse.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.MyInvitationActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class InvitationStateOffClickListener implements View.OnClickListener {

    final MyInvitationActivity activity;

    public InvitationStateOffClickListener(MyInvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A click while MY_INVITE_FRIENDS is already current does nothing, so updateTabs runs only
        // on a real tab change.
        if (MyInvitationActivity.getCurrentTab(activity) == MyInvitationActivity.WHO_INVITE_ME) {
            MyInvitationActivity.setCurrentTab(activity, MyInvitationActivity.MY_INVITE_FRIENDS);
            MyInvitationActivity.updateTabs(activity);
        }
    }
}
