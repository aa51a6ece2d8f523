/*
 * Deferred task that passes the util, a post, a Fresco SimpleDraweeView and a holder to
 * NewPostListUtil.loadAvatar when run. All four references are fixed when create builds it.
 */
package unnamed;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.NewPostListUtil;
import co.welvonix.viewholders.NewPostHolder;

import com.facebook.drawee.view.SimpleDraweeView;

public final class NewPostPhotoRunnable implements Runnable {
    private final NewPostListUtil util;
    private final NewPost post;
    private final SimpleDraweeView view;
    private final NewPostHolder holder;

    private NewPostPhotoRunnable(NewPostListUtil util, NewPost post, SimpleDraweeView view, NewPostHolder holder) {
        this.util = util;
        this.post = post;
        this.view = view;
        this.holder = holder;
    }

    public static Runnable create(NewPostListUtil util, NewPost post, SimpleDraweeView view, NewPostHolder holder) {
        return new NewPostPhotoRunnable(util, post, view, holder);
    }

    @Override
    public void run() {
        // The view is captured on its own, so loadAvatar gets that same view even if the holder is
        // rebound before this runs.
        NewPostListUtil.loadAvatar(util, post, view, holder);
    }
}
