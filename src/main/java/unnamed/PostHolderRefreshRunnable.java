/*
 * Deferred task that calls NewPostListUtil.setUserNameTextStatic with the util, post and holder
 * captured by create. It runs on whichever thread executes the Runnable.
 */
package unnamed;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.viewholders.NewPostHolder;


public final class PostHolderRefreshRunnable implements Runnable {
    private final NewPostListUtil util;
    private final NewPost post;
    private final NewPostHolder holder;

    private PostHolderRefreshRunnable(NewPostListUtil util, NewPost post, NewPostHolder holder) {
        this.util = util;
        this.post = post;
        this.holder = holder;
    }

    /**
     * The private constructor makes this the only factory. Each call returns a new task.
     */
    public static Runnable create(NewPostListUtil util, NewPost post, NewPostHolder holder) {
        return new PostHolderRefreshRunnable(util, post, holder);
    }

    @Override // java.lang.Runnable
    public void run() {
        NewPostListUtil.setUserNameTextStatic(this.util, this.post, this.holder);
    }
}
