/*
 * Resend handler for a post row: on click it asks the post's ChatActivity to resend the item at
 * the list position captured at construction.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.utils.ChatPost;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class PostResendClickListener implements View.OnClickListener {
    final ChatPost post;
    final View view;
    final int position;
    /**
     * The captured view and position are handed to resend unchanged on every click.
     */
    public PostResendClickListener(ChatPost post, View view, int position) {
        this.post = post;
        this.view = view;
        this.position = position;
    }
    @Override
    @Instrumented
    public void onClick(View v) {
        // VdsAgent sees the click before the resend, and the cast throws if mActivity is not a
        // ChatActivity.
        VdsAgent.onClick(this, v);
        ((ChatActivity)post.mActivity).resend(view, position);
    }
}
