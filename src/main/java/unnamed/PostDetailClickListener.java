/*
 * Click handler that opens the photo detail screen for the chat info's postId, launched from the
 * post's activity.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.ChatPost;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PostDetailClickListener implements View.OnClickListener {
    final ChatPost post;
    final ChatInfo info;
    /**
     * info is held by reference, so postId is read only when the click happens.
     */
    public PostDetailClickListener(ChatPost post, ChatInfo info) {
        this.post = post;
        this.info = info;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Every click passes the same fixed third argument, 2, together with the post id.
        ActivityUtils.startPhotoDetailActivity(post.mActivity, info.postId, 2);
    }
}
