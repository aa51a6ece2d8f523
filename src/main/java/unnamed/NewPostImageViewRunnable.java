/*
 * Runnable that calls the static NewPostListUtil.setGenderIconStatic with the post and ImageView
 * captured at creation; it holds no util instance.
 */
package unnamed;

import android.widget.ImageView;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.NewPostListUtil;

public final class NewPostImageViewRunnable implements Runnable {
    private final NewPost post;
    private final ImageView view;

    private NewPostImageViewRunnable(NewPost post, ImageView view) {
        this.post = post;
        this.view = view;
    }

    public static Runnable create(NewPost post, ImageView view) {
        return new NewPostImageViewRunnable(post, view);
    }

    @Override
    public void run() {
      NewPostListUtil.setGenderIconStatic(this.post, this.view);
    }
}
