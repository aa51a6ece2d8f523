/*
 * Stateless long-click listener shared through one static instance. It returns the result of
 * NewPostListUtil.consumeLongClickWrapper(v), so that helper decides whether the long click is
 * consumed.
 */
package unnamed;

import android.view.View;

import co.welvonix.utils.NewPostListUtil;

public final class NewPostLongClickListener implements View.OnLongClickListener {
    private static final NewPostLongClickListener instance = new NewPostLongClickListener();

    private NewPostLongClickListener() {
        // Nothing to do here
    }

    public static View.OnLongClickListener getInstance() {
        return instance;
    }

    @Override
    public boolean onLongClick(View v) {
        return NewPostListUtil.consumeLongClickWrapper(v);
    }
}
