/* Stand-in for the Hyphenate customer-service (kefu) SDK (not served by any registry): the list adapter of a chat screen: the messages
 * of a conversation, each shown by the app's row for it (through its CustomChatRowProvider) or else as a
 * line of text with the message's digest. refresh reloads the messages. */
package com.hyphenate.helpdesk.easeui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.Conversation;
import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.easeui.provider.CustomChatRowProvider;
import com.hyphenate.helpdesk.easeui.util.CommonUtils;
import com.hyphenate.helpdesk.easeui.widget.chatrow.ChatRow;

import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private final Context context;
    private final Conversation conversation;
    private final CustomChatRowProvider rowProvider;
    private List<Message> messages;

    public MessageAdapter(Context context, Conversation conversation, CustomChatRowProvider rowProvider) {
        this.context = context;
        this.conversation = conversation;
        this.rowProvider = rowProvider;
        messages = conversation.getAllMessages();
    }

    public void refresh() {
        messages = conversation.getAllMessages();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Message getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return rowProvider == null ? 1 : rowProvider.getCustomChatRowTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        int type = rowProvider == null ? -1 : rowProvider.getCustomChatRowType(getItem(position));
        return type >= 0 ? type : getViewTypeCount() - 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Message message = getItem(position);
        if (getItemViewType(position) != getViewTypeCount() - 1) {
            ChatRow row = convertView instanceof ChatRow ? (ChatRow) convertView
                    : rowProvider.getCustomChatRow(message, position, this);
            row.setUpView(message, position);
            return row;
        }
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        textView.setText(CommonUtils.getMessageDigest(message, context));
        return textView;
    }
}
