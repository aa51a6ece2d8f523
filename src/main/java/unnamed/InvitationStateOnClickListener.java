/*
 * Click handler that moves MyInvitationActivity from the MY_INVITE_FRIENDS tab to WHO_INVITE_ME
 * and redraws the tabs; InvitationStateOffClickListener does the reverse.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.MyInvitationActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class InvitationStateOnClickListener implements View.OnClickListener {

    final MyInvitationActivity activity;

    public InvitationStateOnClickListener(MyInvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // A click while WHO_INVITE_ME is already current does nothing, so updateTabs runs only on
        // a real tab change.
        if (MyInvitationActivity.getCurrentTab(activity) == MyInvitationActivity.MY_INVITE_FRIENDS) {
            MyInvitationActivity.setCurrentTab(activity, MyInvitationActivity.WHO_INVITE_ME);
            MyInvitationActivity.updateTabs(activity);
        }
    }
}
