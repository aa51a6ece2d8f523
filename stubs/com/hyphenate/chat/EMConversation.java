/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): a conversation of the instant-messaging layer:
 * its last message and how many are unread. EMChatManager has none to answer with, so none is made here. */
package com.hyphenate.chat;

public class EMConversation {

    public int getUnreadMsgCount() {
        return 0;
    }

    public EMMessage getLastMessage() {
        return null;
    }
}
