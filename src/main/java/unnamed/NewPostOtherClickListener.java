/*
 * Click listener that forwards taps to NewPostListUtil.openPhotoLikesStatic with the captured util
 * and post and the tapped view. Construction goes only through create, and the GrowingIO agent
 * sees each click before the forward call.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.NewPostListUtil;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class NewPostOtherClickListener implements View.OnClickListener {
    private final NewPostListUtil util;
    private final NewPost post;

    private NewPostOtherClickListener(NewPostListUtil util, NewPost post) {
        this.util = util;
        this.post = post;
    }

    public static View.OnClickListener create(NewPostListUtil util, NewPost post) {
        return new NewPostOtherClickListener(util, post);
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        NewPostListUtil.openPhotoLikesStatic(util, post, v);
    }
}
