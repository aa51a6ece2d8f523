/*
 * Click handler for a row in the like list: it opens the profile of the user at the position fixed
 * when the listener was built, reading the uid from the activity's like list through the adapter's
 * outer field.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.PhotoLikeActivity;
import co.welvonix.utils.ActivityUtils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PhotoLikeUserClickListener implements View.OnClickListener {

    final PhotoLikeActivity.LikeAdapter holder;
    final int position;

    public PhotoLikeUserClickListener(PhotoLikeActivity.LikeAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        ActivityUtils.startUserProfileActivity(holder.outer.mActivity, PhotoLikeActivity.getLikeUsers(holder.outer).get(position).uid);
    }

}
