/*
 * Click listener that forwards a tap to NewPostListUtil.refreshLikeStatic with the captured util,
 * post, holder and list position plus the tapped view. All state is fixed at creation, and
 * instances come only from create.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.viewholders.NewPostHolder;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class NewPostImageClickListener implements View.OnClickListener {
    private final NewPostListUtil util;
    private final NewPost post;
    private final NewPostHolder holder;
    private final int position;

    private NewPostImageClickListener(NewPostListUtil util,
                                      NewPost post, NewPostHolder holder, int position) {
        this.util = util;
        this.post = post;
        this.holder = holder;
        this.position = position;
    }

    public static View.OnClickListener create(NewPostListUtil util, NewPost post, NewPostHolder holder, int position) {
        return new NewPostImageClickListener(util, post, holder, position);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The tracking agent call above runs first, so the click is recorded even if this call
        // throws.
        NewPostListUtil.refreshLikeStatic(util,
                post,
                holder,
                position,
                view);
    }
}
