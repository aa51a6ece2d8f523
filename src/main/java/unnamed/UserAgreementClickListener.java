/*
 * Opens the user agreement page in the app's web view screen when tapped.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.setting.AboutActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UserAgreementClickListener implements View.OnClickListener {

    final AboutActivity activity;

    public UserAgreementClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // 用户协议
        String userAgreement = "http://static.example/%E7%94%A8%E6%88%B7%E5%8D%8F%E8%AE%AE.html";
        // The address is fixed and already percent-encoded, and it is passed on unchanged with a
        // fixed page title.
        ActivityUtils.startWelvonixWebViewActivity(userAgreement, "用户协议", activity.mActivity);
    }

}
