package unnamed;

import co.welvonix.welvonix.home.MainPageActivity;

import com.hyphenate.chat.ChatManager;
import com.hyphenate.chat.Message;

import java.util.List;

/**
 * Refreshes the main page's unread badges when customer service messages arrive.
 */
public class MainPageMessageListener implements ChatManager.MessageListener {

    final MainPageActivity activity;

    public MainPageMessageListener(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMessage(List<Message> messages) {
        // updateUnreadBadge posts to the UI thread itself.
        activity.updateUnreadBadge();
    }

    /**
     * Only onMessage refreshes the badge. Command messages, status updates and sent messages leave
     * it unchanged.
     */
    @Override
    public void onCmdMessage(List<Message> messages) {
    }

    @Override
    public void onMessageStatusUpdate() {
    }

    @Override
    public void onMessageSent() {
    }
}
