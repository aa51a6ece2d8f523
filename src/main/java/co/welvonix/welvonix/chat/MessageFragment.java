/*
 * Builds the message screen as one list: five fixed summary rows (like, mention and repost, reply,
 * system, customer service) followed by one row per stored chat, sorted by
 * WelvonixMessageComparator. loadData rebuilds both lists from the cached LastMessage and the
 * chat-brief database, refreshes the adapter, then requests "lastmessage" from the server through
 * LastMessageHandler. That handler and the list listeners reach the fragment's private state
 * through the static accessors at the end. The adapter maps a position first into fixedMessages
 * and then, offset by their count, into chatMessages. selectedPosition, set through
 * setSelectedPosition, is later read by deleteMessage with the same offset.
 */
package co.welvonix.welvonix.chat;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.ChatBrief;
import co.welvonix.httpmodule.bean.LastMessage;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.listeners.PauseOnScrollListener;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.kefu.HuanXinHelper;
import co.welvonix.utils.BaseFragment;
import co.welvonix.utils.DatabaseUtils;
import co.welvonix.utils.WelvonixMessageComparator;
import co.welvonix.utils.UnreadInfo;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import unnamed.DeleteMessageDialogListener;
import unnamed.LastMessageHandler;
import unnamed.MessageItemClickListener;
import unnamed.MessageItemLongClickListener;

public class MessageFragment extends BaseFragment {

    private ListView listView;
    /**
     * After loadData this always holds exactly five entries in the order like, mention, reply,
     * system, service, so they occupy adapter positions 0 to 4.
     */
    private List<WelvonixMessage> fixedMessages;
    /**
     * One entry per ChatBrief, sorted. Adapter position p at or past fixedMessages.size() maps to
     * index p - fixedMessages.size() here.
     */
    private List<WelvonixMessage> chatMessages;
    /**
     * Never null once loadData has run. Every bind method reads it directly each time a row is
     * drawn.
     */
    private LastMessage lastMessage;
    private ImageAdapter adapter;
    /**
     * Holds an adapter position, so it counts the fixed rows too. onCreateView resets it to 0.
     */
    private int selectedPosition;


    /**
     * Created when the field is initialised and bound to this fragment. Handed out through
     * getDialogClickListener.
     */
    private WelvonixDialogClickListener dialogClickListener = new DeleteMessageDialogListener(this);

    /**
     * Row model shared by both lists. likeKind is read only for type 1 rows, replyKind only for
     * type 0, and chatBrief is set only for type 2 rows.
     */
    public class WelvonixMessage {
        //0.reply; 1.like; 2.chat; 3.mention; 4.system; 5.service;
        public int message_type;
        /**
         * Seconds, going by the bind methods, which multiply the matching LastMessage and
         * ChatBrief times by 1000 before formatting.
         */
        public double time;
        int likeKind;
        int replyKind;
        public ChatBrief chatBrief;
    }


    /**
     * Returns a fresh fragment with no arguments; all state is built in onCreateView.
     */
    public static MessageFragment getInstance() {
        return new MessageFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        selectedPosition = 0;
        View rootView = inflater.inflate(R.layout.fragment_message, container, false);
        listView = (ListView) rootView.findViewById(R.id.listview);


        // Both lists must exist before the adapter is attached and loadData runs, because getCount
        // and loadData dereference them.
        fixedMessages = new LinkedList<>();
        chatMessages = new LinkedList<>();

        adapter = new ImageAdapter();
        listView.setAdapter(adapter);

        // onResume calls loadData again, so on first display the data is built twice.
        loadData();

        listView.setOnScrollListener(new PauseOnScrollListener(null));
        listView.setOnItemClickListener(new MessageItemClickListener(this));
        listView.setOnItemLongClickListener(new MessageItemLongClickListener(this));
        Utils.cancelNotification(context, 3);
        return rootView;
    }

    public void loadData() {
        // A null cache result is replaced by an empty LastMessage so the bind methods never need
        // null checks. Its numeric times then start at 0 and its names at null.
        lastMessage = UnreadInfo.getLastMessage(mActivity, getMyUid());
        if (lastMessage == null) {
            lastMessage = new LastMessage();
        }

        // Clearing first keeps repeated calls from onResume and updateMessage from stacking
        // duplicate rows.
        fixedMessages.clear();
        chatMessages.clear();
        // This order alone fixes the on-screen order of the fixed rows. The adapter then picks
        // each row's binder by message_type, not by index.
        fixedMessages.add(buildLikeMessage());
        fixedMessages.add(buildMentionMessage());
        fixedMessages.add(buildReplyMessage());
        fixedMessages.add(buildSystemMessage());
        fixedMessages.add(buildServiceMessage());

        List<ChatBrief> chatBriefs = DatabaseUtils.getAllChatBrief(getMyUid(), getMyUid());
        // A null or empty result leaves chatMessages empty and skips the sort.
        if (chatBriefs != null && chatBriefs.size() > 0) {
            for (int i = 0; i < chatBriefs.size(); i++) {
                WelvonixMessage welvonixMessage = buildChatMessage(chatBriefs.get(i));
                chatMessages.add(welvonixMessage);
            }

            Collections.sort(chatMessages, new WelvonixMessageComparator());
        }

        // The list is redrawn from local data before the network request. The server result is
        // delivered to LastMessageHandler afterwards.
        adapter.notifyDataSetChanged();
        requestLastMessage();
    }

    // Builds the like entry; likeKind: 0 photo like, 1 reply like, 2 radar reply like
    private WelvonixMessage buildLikeMessage() {
        // The six checks run in sequence, and each one that matches overwrites time and likeKind
        // set by earlier ones, so later checks win. Example: like 100, reply_like 200,
        // radar_reply_like 50 gives a result from the check at 144: time 200, kind 1. With all
        // three times equal, no strict comparison holds, so the name checks decide. With no names
        // either, time stays 0 and likeKind keeps its default 0.
        WelvonixMessage welvonixMessage = new WelvonixMessage();
        welvonixMessage.message_type = 1;
        if (Utils.isStringNotNull(lastMessage.like_user_name)
                && !Utils.isStringNotNull(lastMessage.radar_reply_user_name)
                && !Utils.isStringNotNull(lastMessage.radar_reply_like_user_name)) {

            welvonixMessage.time = lastMessage.like_create_time;
            welvonixMessage.likeKind = 0;
        }

        // Strict comparisons, so a tie with either other time leaves whatever the name checks set.
        if (lastMessage.like_create_time > lastMessage.reply_like_create_time && lastMessage.like_create_time > lastMessage.radar_reply_like_create_time) {
            welvonixMessage.time = lastMessage.like_create_time;
            welvonixMessage.likeKind = 0;
        }

        // Like the check at 123, this branch and the one at 149 store like_create_time with kind
        // 0, whichever name they test.
        if (Utils.isStringNotNull(lastMessage.reply_user_name)
                && !Utils.isStringNotNull(lastMessage.like_user_name)
                && !Utils.isStringNotNull(lastMessage.radar_reply_like_user_name)) {

            welvonixMessage.time = lastMessage.like_create_time;
            welvonixMessage.likeKind = 0;
        }

        if (lastMessage.reply_like_create_time > lastMessage.like_create_time && lastMessage.reply_like_create_time > lastMessage.radar_reply_like_create_time) {
            welvonixMessage.time = lastMessage.reply_like_create_time;
            welvonixMessage.likeKind = 1;
        }

        if (Utils.isStringNotNull(lastMessage.radar_reply_like_user_name)
                && !Utils.isStringNotNull(lastMessage.like_user_name)
                && !Utils.isStringNotNull(lastMessage.reply_user_name)) {
            welvonixMessage.time = lastMessage.like_create_time;
            welvonixMessage.likeKind = 0;
        }

        if (lastMessage.radar_reply_like_create_time > lastMessage.like_create_time && lastMessage.radar_reply_like_create_time > lastMessage.reply_like_create_time) {
            welvonixMessage.time = lastMessage.radar_reply_like_create_time;
            welvonixMessage.likeKind = 2;
        }

        return welvonixMessage;
    }


    /**
     * The sort time comes only from mention_create_time, while bindMentionView also shows reposts
     * by their own time.
     */
    private WelvonixMessage buildMentionMessage() {
        WelvonixMessage welvonixMessage = new WelvonixMessage();
        welvonixMessage.message_type = 3;
        welvonixMessage.time = lastMessage.mention_create_time;
        return welvonixMessage;
    }


    private WelvonixMessage buildReplyMessage() {
        WelvonixMessage welvonixMessage = new WelvonixMessage();
        // Picks the later of the two reply times, and a tie goes to the plain reply. Example:
        // reply 300, radar reply 500 gives replyKind 1 and time 500.
        if (lastMessage.reply_create_time < lastMessage.radar_reply_create_time) {
            welvonixMessage.replyKind = 1;
            welvonixMessage.time = lastMessage.radar_reply_create_time;
        } else {
            welvonixMessage.replyKind = 0;
            welvonixMessage.time = lastMessage.reply_create_time;
        }
        welvonixMessage.message_type = 0;
        return welvonixMessage;
    }


    private WelvonixMessage buildSystemMessage() {
        WelvonixMessage welvonixMessage = new WelvonixMessage();
        welvonixMessage.message_type = 4;
        welvonixMessage.time = lastMessage.system_create_time;
        return welvonixMessage;
    }

    /**
     * No time is set, so this row keeps time 0 and never carries a kind.
     */
    private WelvonixMessage buildServiceMessage() {
        WelvonixMessage welvonixMessage = new WelvonixMessage();
        welvonixMessage.message_type = 5;
        return welvonixMessage;
    }

    /**
     * The chat row's sort time is the brief's createTime. The brief itself is kept for binding and
     * deletion.
     */
    private WelvonixMessage buildChatMessage(ChatBrief chatBrief) {
        WelvonixMessage welvonixMessage = new WelvonixMessage();
        welvonixMessage.message_type = 2;
        welvonixMessage.chatBrief = chatBrief;
        welvonixMessage.time = chatBrief.createTime;
        return welvonixMessage;
    }

    /**
     * Rebuilds the whole list and re-requests the server summary on every resume, before the
     * superclass call.
     */
    @Override
    public void onResume() {
        loadData();
        super.onResume();
    }


    /**
     * Fire-and-forget request. LastMessageHandler receives the response and holds this fragment.
     */
    private void requestLastMessage() {
        WelvonixHttpClient.get(mActivity, "lastmessage", null, new LastMessageHandler(this));
    }

    /**
     * Public entry that simply reruns the full rebuild.
     */
    public void updateMessage() {
        loadData();
    }

    /**
     * Converts the adapter position to a chat index by subtracting the fixed row count. Example:
     * selectedPosition 7 with 5 fixed rows deletes chat index 2. The database row is removed by
     * chat uid and own uid, then the in-memory row is dropped without a full reload.
     * selectedPosition must point at a chat row, or get throws IndexOutOfBoundsException.
     */
    public void deleteMessage() {
        DatabaseUtils.deleteChat(chatMessages.get(selectedPosition - fixedMessages.size()).chatBrief.chatUid, getMyInfo().uid);
        chatMessages.remove(selectedPosition - fixedMessages.size());
        adapter.notifyDataSetChanged();
    }

    /**
     * Updates only the times of the fixed rows from the current lastMessage, reached through
     * refreshTimes. The lists are not rebuilt or re-sorted, and type 5 rows are left untouched.
     */
    private void applyMessageTimes(){
        for(int i = 0 ; i < fixedMessages.size() ; i ++) {
            WelvonixMessage welvonixMessage = fixedMessages.get(i);
            switch (welvonixMessage.message_type){
                case 0:
                    // Uses only reply_create_time here, unlike buildReplyMessage, which also
                    // weighs the radar reply time.
                    welvonixMessage.time = lastMessage.reply_create_time;
                    break;

                case 1:
                    welvonixMessage.time = lastMessage.like_create_time;
                    // Compares only like and reply-like times, and a tie takes reply_like.
                    // Example: like 100, reply_like 100 gives time 100 from the else branch.
                    if(lastMessage.like_create_time > lastMessage.reply_like_create_time){
                        welvonixMessage.time = lastMessage.like_create_time;
                    }else{
                        welvonixMessage.time = lastMessage.reply_like_create_time;
                    }
                    break;

                case 3:
                    welvonixMessage.time = lastMessage.mention_create_time;
                    break;

                case 4:
                    welvonixMessage.time = lastMessage.system_create_time;
                    break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Holds the row's child views and is stored as the view tag, so recycled rows skip
     * findViewById.
     */
    class ViewHolder {
        SimpleDraweeView avatar;
        EmojiconTextView nameView;
        EmojiconTextView descriptionView;
        TextView timeView;
        TextView unreadView;
    }

    /**
     * getItem returns null, so callers cannot get row data from the adapter and must combine the
     * position with the lists exposed by the static getters.
     */
    public class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return fixedMessages.size() + chatMessages.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so it changes when rows shift after a sort or delete.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            View view = convertView;
            // Inflates and caches the holder only for a new view. A recycled view reuses its
            // tagged holder, so each binder must reset every field it relies on.
            if (view == null) {
                view = mActivity.getLayoutInflater().inflate(
                        R.layout.list_chat_brief, parent, false);
                holder = new ViewHolder();
                assert view != null;
                holder.avatar = (SimpleDraweeView) view.findViewById(R.id.person_avatar);
                holder.nameView = (EmojiconTextView) view.findViewById(R.id.text_name);
                holder.descriptionView = (EmojiconTextView) view.findViewById(R.id.text_description);
                holder.timeView = (TextView) view.findViewById(R.id.text_time);
                holder.unreadView = (TextView) view.findViewById(R.id.text_unread);

                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Only the fixed rows go through message_type dispatch. Type 2 never appears in
            // fixedMessages, so it has no case here.
            if (position < fixedMessages.size()) {
                switch (fixedMessages.get(position).message_type){
                    case 0:
                        bindReplyView(holder, fixedMessages.get(position).replyKind);
                        break;

                    case 1:
                        bindLikeView(holder, fixedMessages.get(position).likeKind);
                        break;

                    case 3:
                        bindMentionView(holder);
                        break;

                    case 4:
                        bindSystemView(holder);
                        break;

                    case 5:
                        bindServiceView(holder);
                        break;
                }
            } else {
                // Uses the same offset as deleteMessage, so both depend on fixedMessages staying
                // at its built size.
                ChatBrief chatBrief = chatMessages.get(position - fixedMessages.size()).chatBrief;
                bindChatView(holder, chatBrief);
            }
            return view;
        }
    }


    /**
     * The line shown is chosen by replyKind from buildReplyMessage. The placeholder and hidden
     * time apply only when both reply names are empty. Times are stored in seconds and scaled to
     * milliseconds for formatting.
     */
    private void bindReplyView(ViewHolder holder, int kind) {
        holder.avatar.setImageResource(R.drawable.message_image);
        holder.nameView.setText("评论");
        holder.nameView.setTextColor(getResources().getColor(R.color.welvonix_comment));
        if (kind == 0 && lastMessage.reply_user_name != null && !TextUtils.isEmpty(lastMessage.reply_user_name)) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(lastMessage.reply_user_name + "评论了你");
            holder.timeView.setText(Utils.timestampToTimelineTime((long) (lastMessage.reply_create_time * 1000)));
        }
        if (kind == 1 && lastMessage.radar_reply_user_name != null && !TextUtils.isEmpty(lastMessage.radar_reply_user_name)) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.descriptionView.setText(lastMessage.radar_reply_user_name + "评论了你在雷达的评论");
            holder.timeView.setText(Utils.timestampToTimelineTime((long) (lastMessage.radar_reply_create_time * 1000)));
        }
        if (TextUtils.isEmpty(lastMessage.reply_user_name) && TextUtils.isEmpty(lastMessage.radar_reply_user_name)) {
            holder.descriptionView.setText("暂时没有评论");
            holder.timeView.setVisibility(View.INVISIBLE);
        }

        // The badge is hidden with GONE when there is no unread count, so a recycled row never
        // keeps an old number.
        if (lastMessage.unread_reply_count > 0) {
            holder.unreadView.setText(String.valueOf(lastMessage.unread_reply_count));
            holder.unreadView.setVisibility(View.VISIBLE);
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the placeholder only when all three like names are empty. Otherwise the text and time
     * follow likeKind as set by buildLikeMessage.
     */
    private void bindLikeView(ViewHolder holder, int kind) {
        holder.avatar.setImageResource(R.drawable.heart);
        //here we combined the comment_like and like
        holder.nameView.setText(R.string.like);
        holder.nameView.setTextColor(getResources().getColor(R.color.welvonix_like));

        if (!Utils.isStringNotNull(lastMessage.like_user_name) && !Utils.isStringNotNull(lastMessage.reply_like_user_name)
                && !Utils.isStringNotNull(lastMessage.radar_reply_like_user_name)
                ) {
            holder.descriptionView.setText("暂时没有人喜欢你的照片");
            holder.timeView.setVisibility(View.INVISIBLE);
        } else {
            holder.timeView.setVisibility(View.VISIBLE);
            if (kind == 0) {
                holder.descriptionView.setText(lastMessage.like_user_name + "给你点了赞");
                holder.timeView.setText(Utils.timestampToTimelineTime((long) (lastMessage.like_create_time * 1000)));
            }
            if (kind == 1) {
                holder.descriptionView.setText(lastMessage.reply_like_user_name + "喜欢了你的评论");
                holder.timeView.setText(Utils.timestampToTimelineTime((long) (lastMessage.reply_like_create_time * 1000)));
            }
            if (kind == 2) {
                holder.descriptionView.setText(lastMessage.radar_reply_like_user_name + "喜欢了你在雷达的评论");
                holder.timeView.setText(Utils.timestampToTimelineTime((long) (lastMessage.radar_reply_like_create_time * 1000)));
            }
        }

        if (lastMessage.unread_like_count > 0) {
            holder.unreadView.setText(String.valueOf(lastMessage.unread_like_count));
            holder.unreadView.setVisibility(View.VISIBLE);
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }
    }

    /**
     * Merges mentions and reposts and shows whichever is newer. A tie goes to the repost branch,
     * and the placeholder appears only when neither time is positive.
     */
    private void bindMentionView(ViewHolder holder) {
        holder.avatar.setImageResource(R.drawable.mention);
        //here we combined the mention and repost
        holder.nameView.setText(R.string.mention_and_repost);
        holder.nameView.setTextColor(getResources().getColor(R.color.welvonix_mention));

        if (!(lastMessage.mention_create_time > 0) && !(lastMessage.repost_create_time > 0)) {
            holder.descriptionView.setText("暂时没有人提到你");
            holder.timeView.setVisibility(View.INVISIBLE);
        } else if (lastMessage.mention_create_time > lastMessage.repost_create_time) {
            holder.descriptionView.setText(lastMessage.mention_user_name + "提到了你的宠物");
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(Utils.timestampToTimelineTime((long) (lastMessage.mention_create_time * 1000)));
        } else {

            // repost_type 0, 1 and 2 pick the text. Any other value leaves the description
            // unchanged.
            if (lastMessage.repost_type == 0) {
                holder.descriptionView.setText(lastMessage.repost_user_name + "转发了你的图片");
            } else if (lastMessage.repost_type == 1) {
                holder.descriptionView.setText(lastMessage.repost_user_name + "转发了你的文字");
            } else if (lastMessage.repost_type == 2) {
                holder.descriptionView.setText(lastMessage.repost_user_name + "转发了你的文章");
            }
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(Utils.timestampToTimelineTime((long) (lastMessage.repost_create_time * 1000)));
        }

        if (lastMessage.unread_mention_count > 0) {
            holder.unreadView.setText(String.valueOf(lastMessage.unread_mention_count));
            holder.unreadView.setVisibility(View.VISIBLE);
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }
    }

    /**
     * A positive system_create_time is the only sign that a system message exists. The description
     * then comes straight from system_description.
     */
    private void bindSystemView(ViewHolder holder) {
        holder.avatar.setImageResource(R.drawable.system_message);
        holder.nameView.setText(R.string.system_message);
        holder.nameView.setTextColor(getResources().getColor(R.color.welvonix_orange));

        if (lastMessage.system_create_time > 0) {
            holder.descriptionView.setText(lastMessage.system_description);
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(Utils.timestampToTimelineTime((long) (lastMessage.system_create_time * 1000)));
        } else {
            holder.descriptionView.setText("暂时没有系统消息");
            holder.timeView.setVisibility(View.INVISIBLE);
        }

        if (lastMessage.unread_system_count > 0) {
            holder.unreadView.setText(String.valueOf(lastMessage.unread_system_count));
            holder.unreadView.setVisibility(View.VISIBLE);
        } else {
            holder.unreadView.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the customer-service unread count and last message from HuanXinHelper rather than from
     * the lastMessage field. The local variable shadows that field inside this method.
     */
    private void bindServiceView(ViewHolder holder) {
        holder.avatar.setImageResource(R.drawable.message_service);
        holder.nameView.setText(R.string.service);
        holder.nameView.setTextColor(getResources().getColor(R.color.welvonix_kefu));


        int unreadMsgCount = HuanXinHelper.getUnreadMsgCount();

        // Visibility is set before the text, and the count is always written, even when it is 0
        // and the badge is hidden.
        holder.unreadView.setVisibility((unreadMsgCount > 0) ? View.VISIBLE : View.GONE);
        holder.unreadView.setText(unreadMsgCount + "");


        EMMessage lastMessage = HuanXinHelper.getLastMessage();


        if (lastMessage == null) {
            holder.timeView.setText("");
            holder.descriptionView.setText("暂时没有客服消息");
        } else {

            // getMsgTime is passed unscaled, unlike the second-based times that other rows
            // multiply by 1000.
            holder.timeView.setText(Utils.timestampToTimelineTime(lastMessage.getMsgTime()));

            // Only text, image and voice messages set a description. Other types leave whatever
            // the view already showed.
            switch (lastMessage.getType()) {
                case TXT:
                    EMTextMessageBody txtBody = (EMTextMessageBody) lastMessage.getBody();
                    holder.descriptionView.setText(txtBody.getMessage());
                    break;
                case IMAGE:
                    holder.descriptionView.setText("[图片]");
                    break;
                case VOICE:
                    holder.descriptionView.setText("[语音]");
                    break;
            }
        }
    }

    /**
     * Binds a chat row from its ChatBrief alone. The badge is hidden only when unreadCount is
     * exactly 0, and the avatar URI is the stored avatar with a size suffix appended.
     */
    private void bindChatView(ViewHolder holder, ChatBrief chatBrief) {
        holder.nameView.setText(chatBrief.chatName);
        holder.nameView.setTextColor(getResources().getColor(R.color.welvonix_grey));
        holder.descriptionView.setText(chatBrief.content);

        if (chatBrief.unreadCount == 0) {
            holder.unreadView.setVisibility(View.GONE);
        } else {
            holder.unreadView.setText(String.valueOf(chatBrief.unreadCount));
            holder.unreadView.setVisibility(View.VISIBLE);
        }

        holder.timeView.setVisibility(View.VISIBLE);
        holder.timeView.setText(Utils.timestampToTimelineTime((long) (chatBrief.createTime * 1000)));

        holder.avatar.setImageURI(Uri.parse(chatBrief.chatAvatar + "/CenterSquare90x90"));
    }


    /**
     * Static accessors let LastMessageHandler and the list listeners read private state. The lists
     * returned are the live ones, so any change shows once the adapter is notified.
     */
    public static LastMessage getLastMessage(MessageFragment messageFragment) {
        return messageFragment.lastMessage;
    }

    public static List<WelvonixMessage> getFixedMessages(MessageFragment messageFragment) {
        return messageFragment.fixedMessages;
    }

    public static List<WelvonixMessage> getChatMessages(MessageFragment messageFragment) {
        return messageFragment.chatMessages;
    }

    /**
     * Stores the adapter position for a later deleteMessage call and returns the same value
     * unchanged.
     */
    public static int setSelectedPosition(MessageFragment messageFragment, int position) {
        messageFragment.selectedPosition = position;
        return position;
    }

    public static WelvonixDialogClickListener getDialogClickListener(MessageFragment messageFragment) {
        return messageFragment.dialogClickListener;
    }

    /**
     * Lets outside code refresh the fixed rows' times without a full reload.
     */
    public static void refreshTimes(MessageFragment messageFragment) {
        messageFragment.applyMessageTimes();
    }
}
