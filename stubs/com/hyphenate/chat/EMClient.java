/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): the client of the instant-messaging layer under
 * the customer-service chat. */
package com.hyphenate.chat;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }
}
