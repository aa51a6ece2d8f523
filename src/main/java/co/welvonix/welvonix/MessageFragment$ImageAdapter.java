/*
 * Merges the message fragment's two lists into one ListView. Positions below the fixed-message
 * count map to the fixed entries, and the rest map to chat entries, shifted down by that count. A
 * row view is inflated only when there is none to recycle, and its child views are cached in a
 * MessageViewHolder stored as the view's tag. Binding is handed to the fragment through its static
 * helpers, so every getView reads the fragment's lists and its LastMessage.
 */
package co.welvonix.welvonix;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.httpmodule.ChatBrief;

import com.rockerhieu.emojicon.EmojiconTextView;

import unnamed.MessageViewHolder;

public class MessageFragment$ImageAdapter extends BaseAdapter {
    final MessageFragment fragment;

    public MessageFragment$ImageAdapter(MessageFragment messagefragment) {
        super();
        fragment = messagefragment;
    }

    @Override
    public int getCount() {
        // Both lists are read on every call, so the fragment must create them before the ListView
        // first queries this adapter.
        return MessageFragment.getFixedMessages(fragment).size() + MessageFragment.getChatMessages(fragment).size();
    }

    @Override
    public Object getItem(int positon) {
        // Callers always get null here, so any lookup by position has to go through the fragment's
        // lists instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageViewHolder messageviewholder;
        // A null convertView means no row can be recycled, so a new row is inflated and its holder
        // set as the tag. Otherwise the tag set in this branch earlier is reused, and any view the
        // binder skips keeps the recycled row's old content.
        if (convertView == null) {
            convertView = fragment.mActivity.getLayoutInflater().inflate(R.layout.item_profile_messages_list, parent, false);
            messageviewholder = new MessageViewHolder(fragment);
            assert convertView != null;
            messageviewholder.headIcon = (ImageView) convertView.findViewById(R.id.message_item_headicon);
            messageviewholder.nameText = (EmojiconTextView) convertView.findViewById(R.id.message_item_name);
            messageviewholder.descriptionText = (EmojiconTextView) convertView.findViewById(R.id.message_item_description);
            messageviewholder.timeText = (TextView) convertView.findViewById(R.id.message_item_time);
            messageviewholder.unreadCountText = (TextView) convertView.findViewById(R.id.message_item_unread_count);
            convertView.setTag(messageviewholder);
        } else {
            messageviewholder = (MessageViewHolder) convertView.getTag();
        }
        if (position < MessageFragment.getFixedMessages(fragment).size()) {
            // Fixed entries switch on message_type: 0 reply, 1 like, 3 mention, 4 system. The
            // reply and like binders also get the sub-type chosen when the entry was built.
            switch (((MessageFragment$WelvonixMessage) MessageFragment.getFixedMessages(fragment).get(position)).message_type) {
                case 0:
                    MessageFragment.bindReplyItem(fragment, messageviewholder,
                            ((MessageFragment$WelvonixMessage) MessageFragment.getFixedMessages(fragment)
                                    .get(position)).replyType);
                    break;

                case 1:
                    fragment.bindLikeItem(messageviewholder,
                            ((MessageFragment$WelvonixMessage) MessageFragment.getFixedMessages(fragment)
                                    .get(position)).likeType);
                    break;

                case 3:
                    MessageFragment.bindMentionItem(fragment, messageviewholder);
                    break;

                case 4:
                    MessageFragment.bindSystemItem(fragment, messageviewholder);
                    break;

                default:
                    break;
            }
        } else {
            // Chat rows are offset past the fixed block: with four fixed entries, position 6 reads
            // chat index 2.
            ChatBrief chatbrief1 = ((MessageFragment$WelvonixMessage) MessageFragment
                    .getChatMessages(fragment)
                    .get(position - MessageFragment.getFixedMessages(fragment).size())).chat;
            MessageFragment.bindChatItem(fragment, messageviewholder, chatbrief1);
        }
        return convertView;
    }
}
