/*
 * Opens a user's profile from a chat view when it is tapped.
 */
package unnamed;

import android.view.View;

import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.ChatBase;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Keeps the chat base and user id from construction; each tap, after the VdsAgent hook, opens that
 * user's profile from the base's mActivity as it is at click time.
 */
public class UserProfileClickListener4 implements View.OnClickListener {
    final ChatBase base;
    final String userId;
    public UserProfileClickListener4(ChatBase base, String userId) {
        this.base = base;
        this.userId = userId;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ActivityUtils.startUserProfileActivity(base.mActivity, userId);
    }
}
