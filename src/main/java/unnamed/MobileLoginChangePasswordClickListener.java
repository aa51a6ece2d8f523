/*
 * Click handler on the mobile login screen that opens the change-password screen through
 * ActivityUtils.startActivity.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.account.ChangePasswordActivity;
import co.welvonix.welvonix.account.MobileLoginActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MobileLoginChangePasswordClickListener implements View.OnClickListener {

    final MobileLoginActivity activity;

    public MobileLoginChangePasswordClickListener(MobileLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // Passes the click to the GrowingIO VdsAgent first, and only then performs the navigation.
        VdsAgent.onClick(this, v);
        // The login activity is not finished here, so going back from change-password returns to
        // it.
        ActivityUtils.startActivity(activity.mActivity, ChangePasswordActivity.class);

    }

}
