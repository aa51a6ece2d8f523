/*
 * Click listener that asks the chat activity to resend the message at a stored position, passing
 * the view captured at creation instead of the clicked one.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.chat.ChatActivity;
import co.welvonix.utils.ChatActivityTopic;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class ChatResendListener implements View.OnClickListener {
    final ChatActivityTopic topic;
    final View view;
    /**
     * The position is fixed at creation, so it must still refer to the same message when the click
     * arrives.
     */
    final int position;

    public ChatResendListener(ChatActivityTopic topic, View view, int position) {
        this.topic = topic;
        this.view = view;
        this.position = position;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // After VdsAgent sees the click, topic.mActivity is cast to ChatActivity; if it holds any
        // other activity type, the cast throws ClassCastException.
        VdsAgent.onClick(this, v);
        ((ChatActivity) topic.mActivity).resend(view, position);
    }
}
