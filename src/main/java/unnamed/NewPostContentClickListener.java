/*
 * Click listener that forwards taps to NewPostListUtil.openPostDetailStatic with the util and post
 * captured at creation plus the tapped view; instances come only from the static create factory.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.NewPostListUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class NewPostContentClickListener implements View.OnClickListener {
    private final NewPostListUtil util;
    private final NewPost post;

    private NewPostContentClickListener(NewPostListUtil util, NewPost post) {
        this.util = util;
        this.post = post;
    }

    public static View.OnClickListener create(NewPostListUtil util, NewPost post) {
        return new NewPostContentClickListener(util, post);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The tracking call comes first, so the click is recorded before the forwarded handling.
        VdsAgent.onClick(this, v);
        NewPostListUtil.openPostDetailStatic(util, post, v);
    }
}
