/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): the conversations of the instant-messaging
 * layer. A conversation starts with the first message that comes in; the server cannot be reached from
 * here, so none ever does and there is no conversation to answer with. */
package com.hyphenate.chat;

public class EMChatManager {

    EMChatManager() {
    }

    /** The conversation with the given user, or null when there is none. */
    public EMConversation getConversation(String username) {
        return null;
    }
}
