/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): a customer-service
 * chat message (type, direction, status, sender and receiver, body, JSON attributes). */
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Message {

    public enum Type {
        TXT, IMAGE, VOICE, CMD
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    private final String msgId = UUID.randomUUID().toString();
    private final Type type;
    private final Direct direct;
    private final String from;
    private final String to;
    private final EMMessageBody body;
    private final Map<String, JSONObject> attributes = new HashMap<String, JSONObject>();
    private Status status = Status.CREATE;
    private Callback messageStatusCallback;

    public Message(Type type, Direct direct, String from, String to, EMMessageBody body) {
        this.type = type;
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.body = body;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public Status getStatus() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void setAttribute(String name, JSONObject value) {
        attributes.put(name, value);
    }

    public JSONObject getJSONObjectAttribute(String name) throws JSONException {
        JSONObject value = attributes.get(name);
        if (value == null) {
            throw new JSONException("no attribute " + name);
        }
        return value;
    }

    /** A notification message is one the service itself sends about a ticket or comment event. */
    public boolean isNotificationMessage() {
        return attributes.containsKey("weichat") && attributes.get("weichat").has("event");
    }

    public void setMessageStatusCallback(Callback callback) {
        this.messageStatusCallback = callback;
    }

    Callback getMessageStatusCallback() {
        return messageStatusCallback;
    }

    @Override
    public String toString() {
        return "Message{id=" + msgId + ", type=" + type + ", direct=" + direct + ", from=" + from + ", to=" + to
                + ", status=" + status + "}";
    }
}
