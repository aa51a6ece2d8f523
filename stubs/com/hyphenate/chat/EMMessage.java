/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): an instant message
 * as the IM layer keeps it (time, type, body). No conversation ever holds one here (see EMChatManager), so
 * none is made and there is nothing to answer with. */
package com.hyphenate.chat;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VOICE
    }

    public long getMsgTime() {
        return 0;
    }

    public Type getType() {
        return null;
    }

    public EMMessageBody getBody() {
        return null;
    }
}
