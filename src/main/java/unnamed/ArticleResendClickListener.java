/*
 * Resend handler for an article row: it keeps the row's view and list position and, on click, asks
 * the article's activity, as a ChatActivity, to resend the item at that position.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.utils.ChatArticle;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ArticleResendClickListener implements View.OnClickListener {
    final ChatArticle article;
    final View view;
    final int position;
    /**
     * The view and position are fixed here, so a click always resends the position captured when
     * the listener was built.
     */
    public ArticleResendClickListener(ChatArticle article, View view, int position) {
        this.article = article;
        this.view = view;
        this.position = position;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        // The click goes to VdsAgent before the resend runs.
        VdsAgent.onClick(this, v);
        ((ChatActivity)article.mActivity).resend(view, position);
    }
}
