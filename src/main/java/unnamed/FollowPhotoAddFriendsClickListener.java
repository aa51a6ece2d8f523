/*
 * Opens AddFriendsActivity from the FollowPhotoFragment's activity when the bound view is clicked,
 * after passing the click to VdsAgent.onClick; only the activity and the target class reach
 * ActivityUtils.startActivity, so no extras are sent.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.FollowPhotoFragment;
import co.welvonix.welvonix.home.user.friend.AddFriendsActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

/**
 * Anonymous listener class for FollowPhotoFragment add friends.
 * Starts AddFriendsActivity.
 */
public class FollowPhotoAddFriendsClickListener implements View.OnClickListener {
    final FollowPhotoFragment fragment;

    public FollowPhotoAddFriendsClickListener(FollowPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ActivityUtils.startActivity(fragment.mActivity, AddFriendsActivity.class);
    }
}
