/*
 * Click handler bound to one NewUser shown by MyInvitationActivity.ImageAdapter. After reporting
 * the click to the GrowingIO agent, it opens the profile screen for that user's uid, started from
 * the adapter's activity.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.home.user.MyInvitationActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UserProfileClickListener2 implements View.OnClickListener {

    final MyInvitationActivity.ImageAdapter adapter;
    final NewUser user;

    public UserProfileClickListener2(MyInvitationActivity.ImageAdapter adapter, NewUser user) {
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ActivityUtils.startUserProfileActivity(adapter.activity.mActivity, user.uid);
    }
}
