/*
 * Opens the photo detail screen for a repost's root post. It uses root_post_id instead of post_id
 * and passes the same mode value 2 as the other post listeners. The tap is recorded for GrowingIO
 * first.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.NewPostListUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class RootPostClickListener implements View.OnClickListener {

    final NewPostListUtil newPostListUtil;
    final NewPost post;

    public RootPostClickListener(NewPostListUtil newPostListUtil, NewPost post) {
        this.newPostListUtil = newPostListUtil;
        this.post = post;
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        ActivityUtils.startPhotoDetailActivity(NewPostListUtil.getActivity(newPostListUtil), post.root_post_id, 2);
    }
}
