/*
 * Click listener that forwards taps to NewPostListUtil.openTagPostsStatic with the captured util
 * and post plus the tapped view; the private constructor leaves create as the only way to build
 * one.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.NewPostListUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class NewPostItemClickListener2 implements View.OnClickListener {
    private final NewPostListUtil util;
    private final NewPost post;

    private NewPostItemClickListener2(NewPostListUtil util, NewPost post) {
        this.util = util;
        this.post = post;
    }

    public static View.OnClickListener create(NewPostListUtil util, NewPost post) {
        return new NewPostItemClickListener2(util, post);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NewPostListUtil.openTagPostsStatic(util, post, v);
    }
}
