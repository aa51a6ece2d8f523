/*
 * Runnable that calls NewPostListUtil.setCityTextStatic with a post and holder captured at
 * creation. It needs no util instance, so the update runs whenever the executor chooses.
 */
package unnamed;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.viewholders.NewPostHolder;

public final class NewPostTagRunnable implements Runnable {
    private final NewPost post;
    private final NewPostHolder holder;

    private NewPostTagRunnable(NewPost post,
                               NewPostHolder holder) {
        this.post = post;
        this.holder = holder;
    }

    public static Runnable create(NewPost post, NewPostHolder holder) {
        return new NewPostTagRunnable(post, holder);
    }

    @Override
    public void run() {
        NewPostListUtil.setCityTextStatic(this.post, this.holder);
    }
}
