/*
 * Click listener that records the click with GrowingIO. It then passes the stored util and post,
 * with the clicked view, to NewPostListUtil.openNearbyStatic.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.NewPostListUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class PostActionClickListener implements View.OnClickListener {
    private final NewPostListUtil util;
    private final NewPost post;

    private PostActionClickListener(NewPostListUtil util, NewPost post) {
        this.util = util;
        this.post = post;
    }

    /**
     * The only entry point, because the constructor is private. It builds a new listener for each
     * post.
     */
    public static View.OnClickListener create(NewPostListUtil util, NewPost post) {
        return new PostActionClickListener(util, post);
    }

    @Override // android.view.View.OnClickListener
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        NewPostListUtil.openNearbyStatic(this.util, this.post, view);
    }
}
