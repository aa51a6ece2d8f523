/*
 * Deferred task that calls NewPostListUtil.setLikeStateStatic with the util, post, holder and
 * position captured when create was called.
 */
package unnamed;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.viewholders.NewPostHolder;

public final class NewPostHolderBindRunnable implements Runnable {
    private final NewPostListUtil util;
    private final NewPost post;
    private final NewPostHolder holder;
    private final int position;

    private NewPostHolderBindRunnable(NewPostListUtil util, NewPost post, NewPostHolder holder,
                                      int position) {
        this.util = util;
        this.post = post;
        this.holder = holder;
        this.position = position;
    }

    public static Runnable create(NewPostListUtil util, NewPost post, NewPostHolder holder, int position) {
        return new NewPostHolderBindRunnable(util, post, holder, position);
    }

    @Override
    public void run() {
        // Runs against the captured values, not the holder's current binding, whenever the
        // Runnable is executed.
        NewPostListUtil.setLikeStateStatic(util, post, holder, position);
    }
}
