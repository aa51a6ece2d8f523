/*
 * Deferred task that calls NewPostListUtil.setFollowButtonStatic with the util, post, holder and
 * position captured by create. Its work happens when the Runnable is executed, not when it is
 * built.
 */
package unnamed;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.viewholders.NewPostHolder;


public final class PostPositionRunnable implements Runnable {
    private final NewPostListUtil util;
    private final NewPost post;
    private final NewPostHolder holder;
    /**
     * Row position at creation time. It is not refreshed if the list changes before run.
     */
    private final int position;

    private PostPositionRunnable(NewPostListUtil util, NewPost post, NewPostHolder holder, int position) {
        this.util = util;
        this.post = post;
        this.holder = holder;
        this.position = position;
    }

    public static Runnable create(NewPostListUtil util, NewPost post, NewPostHolder holder, int position) {
        return new PostPositionRunnable(util, post, holder, position);
    }

    @Override // java.lang.Runnable
    public void run() {
        NewPostListUtil.setFollowButtonStatic(this.util, this.post, this.holder, this.position);
    }
}
