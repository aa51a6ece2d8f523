/*
 * Opens the profile of the user who wrote the reply at the stored position, read from the
 * activity's reply list when clicked, then logs an avatar-click event.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.welvonix.ReplyActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ReplyUserAvatarClickListener implements View.OnClickListener {
    final ReplyActivity.ImageAdapter adapter;
    final int position;

    public ReplyUserAvatarClickListener(ReplyActivity.ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // from_uid picks the profile. The position must still be in range of the current list when
        // the click arrives.
        ActivityUtils.startUserProfileActivity(
                adapter.replyActivity.mActivity,
                ((NewReply) ReplyActivity.getReplies(adapter.replyActivity).get(position)).from_uid
        );
        Utils.reportEventToUmeng("评论页：点击头像进入主人profile的数量");
    }
}
