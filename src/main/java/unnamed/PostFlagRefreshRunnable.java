/*
 * Deferred task that calls NewPostListUtil.setPostInfoAllStatic with the util, post, holder and
 * showTopLayout flag fixed at creation. The call then happens on whatever thread runs this
 * Runnable, at the time it runs.
 */
package unnamed;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.viewholders.NewPostHolder;


public final class PostFlagRefreshRunnable implements Runnable {
    private final NewPostListUtil util;
    private final NewPost post;
    private final NewPostHolder holder;
    /**
     * Passed through unchanged. Because it is fixed at creation, a different flag needs a new
     * runnable.
     */
    private final boolean showTopLayout;

    private PostFlagRefreshRunnable(NewPostListUtil util, NewPost post, NewPostHolder holder, boolean showTopLayout) {
        this.util = util;
        this.post = post;
        this.holder = holder;
        this.showTopLayout = showTopLayout;
    }

    public static Runnable create(NewPostListUtil util, NewPost post, NewPostHolder holder, boolean showTopLayout) {
        return new PostFlagRefreshRunnable(util, post, holder, showTopLayout);
    }

    @Override // java.lang.Runnable
    public void run() {
        NewPostListUtil.setPostInfoAllStatic(this.util, this.post, this.holder, this.showTopLayout);
    }
}
