/*
 * Runnable that calls the static NewPostListUtil.setCommentNumberText with a holder and post fixed
 * at creation; it needs no util instance to run.
 */
package unnamed;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.viewholders.NewPostHolder;

public final class NewPostHolderRunnable implements Runnable {
    private final NewPostHolder holder;
    private final NewPost post;

    private NewPostHolderRunnable(NewPostHolder holder, NewPost post) {
        this.holder = holder;
        this.post = post;
    }

    public static Runnable create(NewPostHolder holder, NewPost post) {
        return new NewPostHolderRunnable(holder, post);
    }

    @Override
    public void run() {
        NewPostListUtil.setCommentNumberText(this.holder, this.post);
    }
}
