/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): the messages
 * exchanged with one service number. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class Conversation {

    private final List<Message> messages = new ArrayList<Message>();

    Conversation() {
    }

    void addMessage(Message message) {
        if (!messages.contains(message)) {
            messages.add(message);
        }
    }

    public List<Message> getAllMessages() {
        return new ArrayList<Message>(messages);
    }

    public void removeMessage(String msgId) {
        Iterator<Message> iterator = messages.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().getMsgId().equals(msgId)) {
                iterator.remove();
            }
        }
    }
}
