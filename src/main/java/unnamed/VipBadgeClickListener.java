/*
 * Opens the VIP info screen from the given activity when the badge is clicked. The click is then
 * logged under an event name chosen by profileType.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.VipInfoActivity;
import co.welvonix.welvonix.home.user.UserProfileAdapter;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class VipBadgeClickListener implements View.OnClickListener {

    final UserProfileAdapter adapter;
    final BaseActivity activity;
    /**
     * Only 2 and 3 select an event: 2 reports the own-profile event and 3 the other-user event.
     */
    final int profileType;

    public VipBadgeClickListener(UserProfileAdapter adapter, BaseActivity activity, int profileType) {
        this.adapter = adapter;
        this.activity = activity;
        this.profileType = profileType;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The screen is started from the activity passed in, not from the adapter's.
        ActivityUtils.startActivity(activity, VipInfoActivity.class);

        // Any other profileType still opens the screen but reports nothing.
        if (profileType == 2) {
            Utils.reportEventToUmeng("个人页：点击认证图标的数量");
        } else if (profileType == 3) {
            Utils.reportEventToUmeng("他人资料：点击认证图标的数量");
        }
    }

}
