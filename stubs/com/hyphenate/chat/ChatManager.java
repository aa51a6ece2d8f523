/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): the conversations
 * and the message listeners. A message cannot be sent to the unreachable server, so a resend ends failed. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Conversations live only in memory and are made on first lookup. reSendMessage sends nothing,
 * unlike Hyphenate's SDK: a task posted on the main looper marks the message FAIL, passes error
 * 300 to its status callback, then notifies each listener.
 */
public class ChatManager {

    public interface MessageListener {

        void onMessage(List<Message> messages);

        void onCmdMessage(List<Message> messages);

        void onMessageStatusUpdate();

        void onMessageSent();
    }

    private final List<MessageListener> messageListeners = new ArrayList<MessageListener>();
    private final Map<String, Conversation> conversations = new HashMap<String, Conversation>();

    ChatManager() {
    }

    public void addMessageListener(MessageListener listener) {
        if (!messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(MessageListener listener) {
        messageListeners.remove(listener);
    }

    public Conversation getConversation(String id) {
        Conversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new Conversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }

    public void reSendMessage(final Message message) {
        getConversation(message.getTo()).addMessage(message);
        message.setStatus(Message.Status.INPROGRESS);
        ChatClient.post(new Runnable() {
            @Override
            public void run() {
                message.setStatus(Message.Status.FAIL);
                if (message.getMessageStatusCallback() != null) {
                    message.getMessageStatusCallback().onError(ChatClient.ERROR_SERVER_UNREACHABLE,
                            ChatClient.MESSAGE_SERVER_UNREACHABLE);
                }
                for (MessageListener listener : new ArrayList<MessageListener>(messageListeners)) {
                    listener.onMessageStatusUpdate();
                }
            }
        });
    }
}
