/*
 * Opens what a reply row points to. A reply with is_radar 1 opens the radar detail screen for its
 * radar_id, and any other value opens the photo detail screen for its post_id. A click event is
 * logged either way.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.welvonix.ReplyActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ReplyPostClickListener implements View.OnClickListener {
    final ReplyActivity.ImageAdapter adapter;
    final int position;

    public ReplyPostClickListener(ReplyActivity.ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The reply is looked up in the activity's live list by the stored position each time the
        // listener fires. The index must still be in range, or get throws
        // IndexOutOfBoundsException.
        if (((NewReply) ReplyActivity.getReplies(adapter.replyActivity).get(position)).is_radar == 1) {
            ActivityUtils.startNewPetRadarDetailActivity(
                    adapter.replyActivity.mActivity,
                    ((NewReply) ReplyActivity.getReplies(adapter.replyActivity).get(position)).radar_id,
                    false,
                    false
            );
        } else {
            ActivityUtils.startPhotoDetailActivity(
                    adapter.replyActivity.mActivity,
                    ((NewReply) ReplyActivity.getReplies(adapter.replyActivity).get(position)).post_id,
                    2
            );
        }
        // Logged after either screen is started, so both branches count as one event.
        Utils.reportEventToUmeng("评论页：点击其他区域进入post页面的数量");
    }
}
