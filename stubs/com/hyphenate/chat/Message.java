/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): a customer-service
 * chat message. The service cannot be reached from here, so no message ever comes in or is made: there is
 * no type, direction, sender, receiver, body or attribute to answer with. */
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Message {

    public enum Type {
        TXT, IMAGE, VOICE
    }

    public enum Direct {
        RECEIVE
    }

    public enum Status {
        CREATE, INPROGRESS, FAIL
    }

    private final String msgId = UUID.randomUUID().toString();
    private Status status = Status.CREATE;
    private Callback messageStatusCallback;

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return null;
    }

    public String getTo() {
        return null;
    }

    public Type getType() {
        return null;
    }

    public Direct direct() {
        return null;
    }

    public Status getStatus() {
        return status;
    }

    void setStatus(Status status) {
        this.status = status;
    }

    public EMMessageBody getBody() {
        return null;
    }

    public JSONObject getJSONObjectAttribute(String name) throws JSONException {
        throw new JSONException("no attribute " + name);
    }

    /** A notification message is one the service itself sends about a ticket or comment event. */
    public boolean isNotificationMessage() {
        return false;
    }

    public void setMessageStatusCallback(Callback callback) {
        this.messageStatusCallback = callback;
    }

    Callback getMessageStatusCallback() {
        return messageStatusCallback;
    }

    @Override
    public String toString() {
        return "Message{id=" + msgId + ", status=" + status + "}";
    }
}
