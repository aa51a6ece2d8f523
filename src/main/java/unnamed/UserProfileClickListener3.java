/*
 * Opens the profile screen of this row's user on click. It uses the uid captured when the listener
 * was made and the adapter's activity as the launch context.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.home.user.setting.BlackRoomActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class UserProfileClickListener3 implements View.OnClickListener {
    final BlackRoomActivity.ImageAdapter adapter;
    final NewUser user;

    public UserProfileClickListener3(BlackRoomActivity.ImageAdapter adapter, NewUser user) {
        super();
        this.adapter = adapter;
        this.user = user;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        ActivityUtils.startUserProfileActivity(adapter.activity.mActivity, user.uid);
    }
}
