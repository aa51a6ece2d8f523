/*
 * Chat message listener for MessageActivity. Every batch of incoming messages, whatever it
 * contains, triggers a refresh of the fragment tagged MessageFragment, posted through
 * runOnUiThread. The command, status and sent callbacks do nothing.
 */
package unnamed;

import co.welvonix.welvonix.chat.MessageActivity;
import co.welvonix.welvonix.chat.MessageFragment;

import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;

import java.util.List;

public class MessageArrivalListener implements ChatManager.MessageListener {

    final MessageActivity activity;

    public MessageArrivalListener(MessageActivity activity) {
        super();
        this.activity = activity;
    }


    @Override
    public void onMessage(List<Message> messages) {
        activity.mActivity.runOnUiThread(MessageFragmentRefreshRunnable.create(this));
    }

    @Override
    public void onCmdMessage(List<Message> messages) {
    }

    @Override
    public void onMessageStatusUpdate() {
    }

    @Override
    public void onMessageSent() {
    }

    final void refreshMessageFragment() {
        // If no fragment with this tag is attached, findFragmentByTag returns null and the refresh
        // is skipped.
        MessageFragment fragment = (MessageFragment) activity.getSupportFragmentManager().findFragmentByTag("MessageFragment");
        if (fragment != null) {
            fragment.updateMessage();
        }
    }
}
