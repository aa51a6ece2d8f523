/*
 * Click listener that forwards taps to NewPostListUtil.openRadarLikesStatic with the util and post
 * captured at creation plus the tapped view; the private constructor means instances come only
 * from create.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.NewPostListUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class NewPostActionClickListener implements View.OnClickListener {
    private final NewPostListUtil util;
    private final NewPost post;

    private NewPostActionClickListener(NewPostListUtil util, NewPost post) {
        this.util = util;
        this.post = post;
    }

    public static View.OnClickListener create(NewPostListUtil util, NewPost post) {
        return new NewPostActionClickListener(util, post);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The GrowingIO agent records the click before the app's own handling runs.
        VdsAgent.onClick(this, v);
        NewPostListUtil.openRadarLikesStatic(util, post, v);
    }
}
