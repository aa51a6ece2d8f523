/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): a conversation of the instant-messaging layer:
 * its messages, oldest first, and how many are unread. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {

    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private int unreadMsgCount;

    EMConversation() {
    }

    public int getUnreadMsgCount() {
        return unreadMsgCount;
    }

    public EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }
}
