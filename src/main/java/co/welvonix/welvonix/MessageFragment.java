/*
 * Builds and shows the user's message list: four fixed summary rows for like, mention, reply and
 * system, followed by one row per stored chat, sorted with WelvonixMessageComparator. The
 * summaries come from a LastMessage read from UnreadInfo, or an empty one if none is cached, and
 * each bind method reads that same object again whenever a row is drawn. loadMessages rebuilds
 * both lists and then requests the latest summary over HTTP. updateMessage and deleteMessage only
 * post codes 0 and 1 to the handler. Static accessors let the listener, handler and callback
 * objects in another package read and change this fragment's private state.
 */
package co.welvonix.welvonix;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import co.welvonix.httpmodule.ChatBrief;
import co.welvonix.httpmodule.LastMessage;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.DatabaseUtils;
import co.welvonix.utils.WelvonixMessageComparator;
import co.welvonix.utils.UnreadInfo;
import co.welvonix.utils.Utils;

import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import unnamed.MessageItemClickListener;
import unnamed.MessageItemLongClickListener;
import unnamed.MessageDialogClickListener;
import unnamed.LastMessageCallback;
import unnamed.MessageHandler;
import unnamed.MessageViewHolder;

public class MessageFragment extends BaseFragment {
    /**
     * fixedMessages holds the four summary entries in the order loadMessages adds them, and
     * chatMessages holds only type-2 entries. Both are created in onCreateView, then cleared and
     * refilled on each load rather than replaced, so the adapter keeps reading the same list
     * objects.
     */
    private List<MessageFragment$WelvonixMessage> fixedMessages, chatMessages;
    private MessageFragment$ImageAdapter adapter;
    private ListView listView;
    /**
     * Newest like, reply, mention, repost and system details plus unread counts. Every bind method
     * reads it directly, so replacing it changes what the next redraw shows.
     */
    private LastMessage lastMessage;
    /**
     * Reset to 0 in onCreateView; otherwise written and read only through the static accessors.
     */
    private int selectedIndex;
    private WelvonixDialogClickListener dialogClickListener = new MessageDialogClickListener(MessageFragment.this);
    private Handler handler = new MessageHandler(this);

    /**
     * Returns the value it stores, so a caller can assign it and use it in one expression.
     */
    public static int setSelectedIndex(MessageFragment fragment, int selectedIndex) {
        fragment.selectedIndex = selectedIndex;
        return selectedIndex;
    }

    public static List getFixedMessages(MessageFragment fragment) {
        return fragment.fixedMessages;
    }

    static void bindMentionItem(MessageFragment fragment, MessageViewHolder holder) {
        fragment.bindMentionItem(holder);
    }

    static void bindReplyItem(MessageFragment fragment, MessageViewHolder holder, int type) {
        fragment.bindReplyItem(holder, type);
    }

    static void bindChatItem(MessageFragment fragment, MessageViewHolder holder, ChatBrief chatBrief) {
        fragment.bindChatItem(holder, chatBrief);
    }

    public static LastMessage getLastMessage(MessageFragment fragment) {
        return fragment.lastMessage;
    }

    static void bindSystemItem(MessageFragment fragment, MessageViewHolder holder) {
        fragment.bindSystemItem(holder);
    }

    public static List getChatMessages(MessageFragment fragment) {
        return fragment.chatMessages;
    }

    public static WelvonixDialogClickListener getDialogClickListener(MessageFragment fragment) {
        return fragment.dialogClickListener;
    }

    public static void updateMessageTimes(MessageFragment fragment) {
        fragment.updateMessageTimes();
    }

    public static void loadMessages(MessageFragment fragment) {
        fragment.loadMessages();
    }

    public static int getSelectedIndex(MessageFragment fragment) {
        return fragment.selectedIndex;
    }

    public static MessageFragment$ImageAdapter getAdapter(MessageFragment fragment) {
        return fragment.adapter;
    }

    public static MessageFragment getInstance() {
        MessageFragment messageFragment = new MessageFragment();
        return messageFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        selectedIndex = 0;
        View view = inflater.inflate(R.layout.layout_messagefragment, container, false);
        listView = (ListView) view.findViewById(R.id.listView_message);
        // The lists and the adapter must exist before loadMessages runs, because it clears the
        // lists and calls notifyDataSetChanged on the adapter.
        fixedMessages = new LinkedList<MessageFragment$WelvonixMessage>();
        chatMessages = new LinkedList<MessageFragment$WelvonixMessage>();
        adapter = new MessageFragment$ImageAdapter(this);
        listView.setAdapter(adapter);
        loadMessages();

        // Image loading pauses while the list scrolls or flings, using the imageLoader inherited
        // from BaseFragment.
        listView.setOnScrollListener(new PauseOnScrollListener(imageLoader,
                true, true));

        // The listeners get this fragment and reach its private state through the static
        // accessors.
        listView.setOnItemClickListener(new MessageItemClickListener(MessageFragment.this));
        listView.setOnItemLongClickListener(new MessageItemLongClickListener(MessageFragment.this));
        Utils.cancelNotification(context, 3);
        return view;
    }

    /**
     * Rebuilds both lists from the cached summary and the local chat database, redraws, then sends
     * a network request. The request's result is handled by LastMessageCallback, not here.
     */
    private void loadMessages() {
        lastMessage = UnreadInfo.getLastMessage(mActivity, getMyUid());
        // When nothing is cached, an empty LastMessage is used, so the builders and binders can
        // read its fields without a null check.
        if (lastMessage == null) {
            lastMessage = new LastMessage();
        }
        fixedMessages.clear();
        chatMessages.clear();

        // The fixed rows keep this order (like, mention, reply, system) and are not sorted by
        // time. Only the chat rows below are sorted.
        fixedMessages.add(buildLikeMessage());
        fixedMessages.add(buildMentionMessage());
        fixedMessages.add(buildReplyMessage());
        fixedMessages.add(buildSystemMessage());

        // Chats come from the local database, with the user's id passed for both arguments. A null
        // or empty result leaves chatMessages empty, so the list shows only the four summary rows.
        List<ChatBrief> chatBriefList = DatabaseUtils.getAllChatBrief(getMyUid(), getMyUid());
        if (chatBriefList!= null && chatBriefList.size()>0) {
            for (int i=0;i<chatBriefList.size();i++){
                chatMessages.add(buildChatMessage(chatBriefList.get(i)));
            }
            Collections.sort(chatMessages, new WelvonixMessageComparator());
        }
        // The list is redrawn with local data before the request is sent.
        adapter.notifyDataSetChanged();
        fetchLastMessage();
    }

    /**
     * Picks which of three like kinds the row shows: likeType 0 for likes, 1 for liked replies, 2
     * for liked radar replies, with time set to match. The blocks run in order, and a later match
     * overwrites an earlier one. Example: like 100, reply_like 200, radar_reply_like 50, with only
     * like_user_name set. The first block sets time 100 and type 0, then the fourth finds 200
     * larger than both and sets time 200 and type 1. With all times 0 no strict comparison fires,
     * so time and type stay 0 unless a name rule matches.
     */
    private MessageFragment$WelvonixMessage buildLikeMessage() {
        MessageFragment$WelvonixMessage welvonixMessage = new MessageFragment$WelvonixMessage(this);
        welvonixMessage.message_type = 1;
        if (Utils.isStringNotNull(lastMessage.like_user_name) && !Utils.isStringNotNull(lastMessage.radar_reply_user_name) && !Utils.isStringNotNull(lastMessage.radar_reply_like_user_name)) {
            welvonixMessage.time = lastMessage.like_create_time;
            welvonixMessage.likeType = 0;

        }
        if (lastMessage.like_create_time > lastMessage.reply_like_create_time && lastMessage.like_create_time > lastMessage.radar_reply_like_create_time) {
            welvonixMessage.time = lastMessage.like_create_time;
            welvonixMessage.likeType = 0;
        }
        if (Utils.isStringNotNull(lastMessage.reply_user_name) && !Utils.isStringNotNull(lastMessage.like_user_name) && !Utils.isStringNotNull(lastMessage.radar_reply_like_user_name)) {
            welvonixMessage.time = lastMessage.like_create_time;
            welvonixMessage.likeType = 0;
        }
        if (lastMessage.reply_like_create_time > lastMessage.like_create_time && lastMessage.reply_like_create_time > lastMessage.radar_reply_like_create_time) {
            welvonixMessage.time = lastMessage.reply_like_create_time;
            welvonixMessage.likeType = 1;
        }
        if (Utils.isStringNotNull(lastMessage.radar_reply_like_user_name) && !Utils.isStringNotNull(lastMessage.like_user_name) && !Utils.isStringNotNull(lastMessage.reply_user_name)) {
            welvonixMessage.time = lastMessage.like_create_time;
            welvonixMessage.likeType = 0;
        }
        if (lastMessage.radar_reply_like_create_time > lastMessage.like_create_time && lastMessage.radar_reply_like_create_time > lastMessage.reply_like_create_time) {
            welvonixMessage.time = lastMessage.radar_reply_like_create_time;
            welvonixMessage.likeType = 2;
        }
        return welvonixMessage;
    }

    private MessageFragment$WelvonixMessage buildMentionMessage() {
        MessageFragment$WelvonixMessage welvonixMessage = new MessageFragment$WelvonixMessage(this);
        welvonixMessage.message_type = 3;
        welvonixMessage.time = lastMessage.mention_create_time;
        return welvonixMessage;
    }

    /**
     * Takes the newer of plain and radar replies. Reply 100 and radar 150 give replyType 1 and
     * time 150; equal times fall to replyType 0.
     */
    private MessageFragment$WelvonixMessage buildReplyMessage() {
        MessageFragment$WelvonixMessage welvonixMessage = new MessageFragment$WelvonixMessage(this);
        if (lastMessage.reply_create_time < lastMessage.radar_reply_create_time) {
            welvonixMessage.replyType = 1;
            welvonixMessage.time = lastMessage.radar_reply_create_time;
        } else {
            welvonixMessage.replyType = 0;
            welvonixMessage.time = lastMessage.reply_create_time;
        }

        welvonixMessage.message_type = 0;
        return welvonixMessage;
    }

    private MessageFragment$WelvonixMessage buildSystemMessage() {
        MessageFragment$WelvonixMessage welvonixMessage = new MessageFragment$WelvonixMessage(this);
        welvonixMessage.message_type = 4;
        welvonixMessage.time = lastMessage.system_create_time;
        return welvonixMessage;
    }

    /**
     * Type 2 entries carry the ChatBrief itself, which bindChatItem reads when the row is drawn.
     */
    private MessageFragment$WelvonixMessage buildChatMessage(ChatBrief chatBrief){
        MessageFragment$WelvonixMessage welvonixMessage = new MessageFragment$WelvonixMessage(this);
        welvonixMessage.message_type = 2;
        welvonixMessage.chat = chatBrief;
        welvonixMessage.time = chatBrief.createTime;
        return welvonixMessage;
    }


    /**
     * Reloads on every resume, including the first display right after onCreateView has already
     * loaded once, so the lists are rebuilt and the request sent again.
     */
    @Override
    public void onResume() {
        loadMessages();
        super.onResume();

    }

    private void fetchLastMessage() {
        // Sends a GET to the lastmessage endpoint with no parameters; LastMessageCallback gets the
        // reply along with this fragment.
        WelvonixHttpClient.get(mActivity, "lastmessage", null, new LastMessageCallback(this));
    }

    /**
     * sendMessage can be called from any thread. Code 0 is handled later on the handler's looper
     * by MessageHandler, not on the caller's stack.
     */
    public void updateMessage() {
        Message msg = Message.obtain();
        msg.what = 0;
        handler.sendMessage(msg);
    }

    /**
     * Same pattern with code 1; what each code does is decided in MessageHandler.
     */
    public void deleteMessage() {
        Message msg = Message.obtain();
        msg.what = 1;
        handler.sendMessage(msg);
    }


    /**
     * Refreshes only the timestamps of the fixed rows from lastMessage, then redraws. Chat rows,
     * likeType, replyType and row order are left as they were. The like row takes the larger of
     * like and reply-like time, so 300 versus 250 gives 300. The reply row takes reply_create_time
     * alone.
     */
    private void updateMessageTimes() {
        for (int i = 0; i < fixedMessages.size(); i++) {
            MessageFragment$WelvonixMessage welvonixMessage = fixedMessages.get(i);
            switch (welvonixMessage.message_type) {
                case 0:
                    welvonixMessage.time = lastMessage.reply_create_time;
                    break;
                case 1:
                    welvonixMessage.time = lastMessage.like_create_time;
                    if (lastMessage.like_create_time > lastMessage.reply_like_create_time) {
                        welvonixMessage.time = lastMessage.like_create_time;
                    } else {
                        welvonixMessage.time = lastMessage.reply_like_create_time;
                    }
                    break;
                case 3:
                    welvonixMessage.time = lastMessage.mention_create_time;
                    break;
                case 4:
                    welvonixMessage.time = lastMessage.system_create_time;
                    break;
                default:
                    break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Fills the reply row. Type 0 shows the reply author and time, and type 1 the radar reply
     * author and time. If both author names are empty, a no-comments text is shown and the time
     * hidden. Times are multiplied by 1000 and truncated to long before formatting, so 12.5
     * becomes 12500.
     */
    private void bindReplyItem(MessageViewHolder holder, int type) {
        holder.headIcon.setImageResource(R.drawable.message_item_reply_icon);
        holder.nameText.setText(R.string.reply);
        holder.nameText.setTextColor(getResources().getColor(2131427379));

        if (type == 0 && lastMessage.reply_user_name != null && !TextUtils.isEmpty(lastMessage.reply_user_name)) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.descriptionText.setText(lastMessage.reply_user_name + "评论了你");
            holder.timeText.setText(Utils.timestampToTimelineTime((long) (lastMessage.reply_create_time * 1000)));
        }
        if (type == 1 && lastMessage.radar_reply_user_name != null && !TextUtils.isEmpty(lastMessage.radar_reply_user_name)) {
            holder.timeText.setVisibility(View.VISIBLE);
            holder.descriptionText.setText(lastMessage.radar_reply_user_name + "评论了你在雷达的评论");
            holder.timeText.setText(Utils.timestampToTimelineTime((long) (lastMessage.radar_reply_create_time * 1000)));
        }
        if (TextUtils.isEmpty(lastMessage.reply_user_name) && TextUtils.isEmpty(lastMessage.radar_reply_user_name)) {
            holder.descriptionText.setText("暂时没有评论");
            holder.timeText.setVisibility(View.INVISIBLE);
        }
        // The badge shows only for a positive count. Zero or negative hides it with GONE, which
        // also frees its layout space.
        if (lastMessage.unread_reply_count > 0) {
            holder.unreadCountText.setText(String.valueOf(lastMessage.unread_reply_count));
            holder.unreadCountText.setVisibility(View.VISIBLE);
        } else {
            holder.unreadCountText.setVisibility(View.GONE);
        }
    }


    final void bindLikeItem(MessageViewHolder holder, int type) {
        //get last message info.
        holder.headIcon.setImageResource(R.drawable.message_item_like_icon);
        holder.nameText.setText(R.string.like);
        holder.nameText.setTextColor(getResources().getColor(2131427399));

        // The placeholder shows only when all three liker names are empty. Otherwise the type
        // chosen in buildLikeMessage selects which name and time are written.
        if (!(Utils.isStringNotNull(lastMessage.like_user_name) || Utils.isStringNotNull(lastMessage.reply_like_user_name) || Utils.isStringNotNull(lastMessage.radar_reply_like_user_name))) {
            holder.descriptionText.setText("暂时没有人喜欢你的照片");
            holder.timeText.setVisibility(View.INVISIBLE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
            if (type == 0) {
                holder.descriptionText.setText(lastMessage.like_user_name + "给你点了赞");
                holder.timeText.setText(Utils.timestampToTimelineTime((long) (lastMessage.like_create_time * 1000)));
            }
            if (type == 1) {
                holder.descriptionText.setText(lastMessage.reply_like_user_name + "喜欢了你的评论");
                holder.timeText.setText(Utils.timestampToTimelineTime((long) (lastMessage.reply_like_create_time * 1000)));
            }
            if (type == 2) {
                holder.descriptionText.setText(lastMessage.radar_reply_like_user_name + "喜欢了你在雷达的评论");
                holder.timeText.setText(Utils.timestampToTimelineTime((long) (lastMessage.radar_reply_like_create_time * 1000)));
            }

        }


        if (lastMessage.unread_like_count > 0) {
            holder.unreadCountText.setText(String.valueOf(lastMessage.unread_like_count));
            holder.unreadCountText.setVisibility(View.VISIBLE);
        } else {
            holder.unreadCountText.setVisibility(View.GONE);
        }
    }

    private void bindMentionItem(MessageViewHolder holder) {
        holder.headIcon.setImageResource(R.drawable.message_item_mention_icon);
        holder.nameText.setText(R.string.mention);
        holder.nameText.setTextColor(getResources().getColor(2131427400));

        // The row has content if either the mention or the repost time is positive. The newer one
        // is shown, and equal times show the repost. repost_type 0, 1 and 2 pick the image, text
        // and article wording; any other value leaves the description unchanged.
        if ((lastMessage.mention_create_time > 0) || (lastMessage.repost_create_time > 0)) {
            if (lastMessage.mention_create_time > lastMessage.repost_create_time) {
                holder.descriptionText.setText(lastMessage.mention_user_name + "提到了你的宠物");
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(Utils.timestampToTimelineTime((long) (lastMessage.mention_create_time * 1000)));
            } else {
                if (lastMessage.repost_type == 0) {
                    holder.descriptionText.setText(lastMessage.repost_user_name + "转发了你的图片");
                } else if (lastMessage.repost_type == 1) {
                    holder.descriptionText.setText(lastMessage.repost_user_name + "转发了你的文字");
                } else if (lastMessage.repost_type == 2) {
                    holder.descriptionText.setText(lastMessage.repost_user_name + "转发了你的文章");
                }
                holder.timeText.setVisibility(View.VISIBLE);
                holder.timeText.setText(Utils.timestampToTimelineTime((long) (lastMessage.repost_create_time * 1000)));
            }
        } else {
            holder.descriptionText.setText("暂时没有人提到你");
            holder.timeText.setVisibility(View.INVISIBLE);
        }

        if (lastMessage.unread_mention_count > 0) {
            holder.unreadCountText.setText(String.valueOf(lastMessage.unread_mention_count));
            holder.unreadCountText.setVisibility(View.VISIBLE);
        } else {
            holder.unreadCountText.setVisibility(View.GONE);
        }
    }

    private void bindSystemItem(MessageViewHolder holder) {
        //get last system message info.

        holder.headIcon.setImageResource(R.drawable.message_item_system_icon);
        holder.nameText.setText(R.string.system);
        holder.nameText.setTextColor(getResources().getColor(2131427402));

        // A positive system time means a system message exists, and its description is shown as
        // given.
        if (lastMessage.system_create_time > 0) {
            holder.descriptionText.setText(lastMessage.system_description);
            holder.timeText.setVisibility(View.VISIBLE);
            holder.timeText.setText(Utils.timestampToTimelineTime((long) (lastMessage.system_create_time * 1000)));
        } else {
            holder.descriptionText.setText("暂时没有系统消息");
            holder.timeText.setVisibility(View.INVISIBLE);
        }


        if (lastMessage.unread_system_count > 0) {
            holder.unreadCountText.setText(String.valueOf(lastMessage.unread_system_count));
            holder.unreadCountText.setVisibility(View.VISIBLE);
        } else {
            holder.unreadCountText.setVisibility(View.GONE);
        }

    }

    /**
     * Chat rows differ from summary rows: the name comes from the chat, the avatar loads from
     * chatAvatar with "/CenterSquare90x90" appended via loadPersonImage, and the badge hides only
     * when unreadCount is exactly 0.
     */
    private void bindChatItem(MessageViewHolder holder, ChatBrief chatBrief){
        holder.nameText.setText(chatBrief.chatName);
        holder.nameText.setTextColor(getResources().getColor(R.color.main_blue));
        holder.descriptionText.setText(chatBrief.content);
        if (chatBrief.unreadCount == 0){
            holder.unreadCountText.setVisibility(View.GONE);
        }else{
            holder.unreadCountText.setText(String.valueOf(chatBrief.unreadCount));
            holder.unreadCountText.setVisibility(View.VISIBLE);
        }
        holder.timeText.setVisibility(View.VISIBLE);
        holder.timeText.setText(Utils.timestampToTimelineTime((long) (chatBrief.createTime*1000)));
        loadPersonImage(chatBrief.chatAvatar + "/CenterSquare90x90", holder.headIcon);
    }
}
