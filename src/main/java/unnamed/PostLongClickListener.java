/*
 * Stateless long-click listener shared as a single instance. Each long click goes to
 * NewPostListUtil.onPostLongClick, whose boolean tells Android whether the event was consumed.
 */
package unnamed;

import android.view.View;

import co.welvonix.utils.NewPostListUtil;


public final class PostLongClickListener implements View.OnLongClickListener {
    private static final PostLongClickListener INSTANCE = new PostLongClickListener();

    private PostLongClickListener() {
    }

    public static View.OnLongClickListener getInstance() {
        return INSTANCE;
    }

    @Override // android.view.View.OnLongClickListener
    public boolean onLongClick(View view) {
        return NewPostListUtil.onPostLongClick(view);
    }
}
