/*
 * Click handler that opens the photo detail screen for the chat info's post, launched from the
 * post's activity.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.ChatPost;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PostPhotoClickListener implements View.OnClickListener {
    final ChatPost post;
    final ChatInfo info;
    /**
     * The fields are final and stored as given, and no null check is made.
     */
    public PostPhotoClickListener(ChatPost post, ChatInfo info) {
        this.post = post;
        this.info = info;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // The third argument is always 2, and postId is read from info at click time.
        ActivityUtils.startPhotoDetailActivity(post.mActivity, info.postId, 2);
    }
}
