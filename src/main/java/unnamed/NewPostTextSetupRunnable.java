/*
 * Runnable that calls NewPostListUtil.setTextDescriptionStatic with the EmojiconTextView and post
 * captured by create, deferring that call until the Runnable is executed.
 */
package unnamed;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.NewPostListUtil;

import com.rockerhieu.emojicon.EmojiconTextView;

public final class NewPostTextSetupRunnable implements Runnable {
    private final EmojiconTextView view;
    private final NewPost post;

    private NewPostTextSetupRunnable(EmojiconTextView view, NewPost post) {
        this.view = view;
        this.post = post;
    }

    public static Runnable create(EmojiconTextView view, NewPost post) {
        return new NewPostTextSetupRunnable(view, post);
    }

    @Override
    public void run() {
        NewPostListUtil.setTextDescriptionStatic(this.view, this.post);
    }

}
