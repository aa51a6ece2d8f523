/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): the app's own chat rows: how many row types it
 * has, which type a message takes (-1: not one of the app's) and the row for a message. */
package com.hyphenate.helpdesk.easeui.provider;

import android.widget.BaseAdapter;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;

public interface CustomChatRowProvider {

    int getCustomChatRowTypeCount();

    int getCustomChatRowType(Message message);

    ChatRow getCustomChatRow(Message message, int position, BaseAdapter adapter);
}
