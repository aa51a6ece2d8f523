/*
 * Click handler on the mobile login screen that opens the mobile register screen with an explicit
 * Intent. The login screen is left open underneath.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import co.welvonix.welvonix.account.MobileLoginActivity;
import co.welvonix.welvonix.account.MobileRegisterActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MobileLoginRegisterClickListener implements View.OnClickListener {

    final MobileLoginActivity activity;

    public MobileLoginRegisterClickListener(MobileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The target class is resolved against the application context, but the launch goes
        // through the activity, which keeps the new screen in the activity's task.
        Intent intent = new Intent();
        intent.setClass(activity.getApplicationContext(), MobileRegisterActivity.class);
        activity.startActivity(intent);
    }

}
