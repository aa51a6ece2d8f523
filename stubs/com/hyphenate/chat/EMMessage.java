/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): an instant message
 * as the IM layer keeps it (time, type, body). */
package com.hyphenate.chat;

public class EMMessage {

    public enum Type {
        TXT, IMAGE, VOICE
    }

    private final Type type;
    private final EMMessageBody body;
    private final long msgTime;

    EMMessage(Type type, EMMessageBody body, long msgTime) {
        this.type = type;
        this.body = body;
        this.msgTime = msgTime;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }
}
