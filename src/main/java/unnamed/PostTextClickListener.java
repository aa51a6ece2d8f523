/*
 * Click listener for a post's text view that reports each click to the GrowingIO agent. It then
 * passes the post, its detail-screen flag, the activity and the text view to Utils.onPostClick.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.NewPost;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.rockerhieu.emojicon.EmojiconTextView;

public final class PostTextClickListener implements View.OnClickListener {

	private final NewPost post;
	private final boolean isPostDetail;
	private final BaseActivity activity;
	private final EmojiconTextView textView;

    private PostTextClickListener(NewPost post, boolean isPostDetail, BaseActivity activity, EmojiconTextView textView) {
        this.post = post;
        this.isPostDetail = isPostDetail;
        this.activity = activity;
        this.textView = textView;
    }

    /**
     * Callers get instances only through this factory, typed as the plain View.OnClickListener
     * interface.
     */
    public static View.OnClickListener create(NewPost post, boolean isPostDetail, BaseActivity activity, EmojiconTextView textView) {
        return new PostTextClickListener(post, isPostDetail, activity, textView);
	}

    @Override
    @Instrumented
    public void onClick(View v) {
        // Reporting runs before the shared post-click handling, so every click is recorded even if
        // that handling fails.
        VdsAgent.onClick(this, v);
        Utils.onPostClick(this.post, this.isPostDetail, this.activity, this.textView, v);
    }
}
