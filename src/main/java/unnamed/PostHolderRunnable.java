/*
 * Deferred task that hands the captured holder and post to NewPostListUtil.bindPostToHolder.
 * Unlike the other post runnables, it keeps no NewPostListUtil reference.
 */
package unnamed;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.viewholders.NewPostHolder;


public final class PostHolderRunnable implements Runnable {
    private final NewPostHolder holder;
    private final NewPost post;

    private PostHolderRunnable(NewPostHolder holder, NewPost post) {
        this.holder = holder;
        this.post = post;
    }

    public static Runnable create(NewPostHolder holder, NewPost post) {
        return new PostHolderRunnable(holder, post);
    }

    @Override // java.lang.Runnable
    public void run() {
        NewPostListUtil.bindPostToHolder(this.holder, this.post);
    }
}
