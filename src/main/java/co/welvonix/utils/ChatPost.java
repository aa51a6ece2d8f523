/*
 * Renders shared-post chat messages as incoming (left) or outgoing (right) rows and builds the
 * data for sending one. A single object, made by the first getInstance call, serves every row.
 * Each view method reuses a recycled row when its holder allows it, fills the common parts through
 * the base class, shows the poster name, post text and avatar, and then picks a tap handler. To
 * send, getChatPetInfo packs the post fields, getChatInfo turns them into an outgoing ChatInfo,
 * and getChatPetJsonObject writes them as JSON.
 */
package co.welvonix.utils;

import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.httpmodule.bean.ChatPetInfo;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.chat.ChatAdapter;
import co.welvonix.viewholders.ChatHolder;
import co.welvonix.viewholders.ChatRightHolder;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconTextView;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.PostDetailClickListener;
import unnamed.PostPhotoClickListener;
import unnamed.PostResendClickListener;

public class ChatPost extends ChatBase {

    private static ChatPost instance = null;

    private ChatPost() {}

    /**
     * The activity and adapter are used only when the object is first created. Later calls ignore
     * them until clearInstance resets it.
     */
    public static ChatPost getInstance(BaseActivity base, ChatAdapter ref) {
        if (instance == null) {
            synchronized (ChatPost.class) {
                if (instance == null) {
                    instance = new ChatPost();
                    ChatPost.init(instance, base, ref);
                }
            }
        }
        return instance;
    }

    @Override
    public View getChatLeftView(final ChatInfo chatInfo, View convertView, ViewGroup parent, double nextTime, int position) {
        LeftPostHolder holder = null;
        // A recycled row is reused only if it exists and its holder does not ask for a fresh
        // layout; its tag must hold a ChatHolder, or the cast throws.
        if (convertView == null || ((ChatHolder) convertView.getTag()).needInflate) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.list_chat_left_post, parent, false);
            holder = new LeftPostHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LeftPostHolder) convertView.getTag();
        }
        setCommonChatView(holder, chatInfo, nextTime);

        // The poster name is followed by a fixed suffix, so a null postUserName shows as the text
        // null.
        holder.text_post_name.setText(chatInfo.postUserName + " 的发布");
        holder.text_post_content.setText(chatInfo.postContent);
        // Left rows always get a new PostPhotoClickListener for this message, which replaces any
        // listener left on a recycled row.
        holder.layout_content.setOnClickListener(new PostPhotoClickListener(this, chatInfo));

        adapter.loadPostAvatar(chatInfo.postUserAvatar, holder.image_post_avatar);

        return convertView;
    }

    @Override
    public View getChatRightView(final ChatInfo chatInfo, View convertView, ViewGroup parent, double nextTime, final int position) {
        RightPostHolder holder = null;
        if (convertView == null || ((ChatHolder) convertView.getTag()).needInflate) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.list_chat_right_post, parent, false);
            holder = new RightPostHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RightPostHolder) convertView.getTag();
        }
        setCommonChatView(holder, chatInfo, nextTime);

        holder.text_post_name.setText(chatInfo.postUserName + " 的发布");
        holder.text_post_content.setText(chatInfo.postContent);
        setLoadingStatus(chatInfo.isSend, holder.image_not_send, holder.image_sending);

        adapter.loadPostAvatar(chatInfo.postUserAvatar, holder.image_post_avatar);

        // Both branches set a listener, so a recycled row never keeps the previous message's
        // handler. When isSend is 0, PostDetailClickListener gets the message; any other value
        // gives PostResendClickListener the row and position.
        if (chatInfo.isSend == 0) {
            holder.layout_content.setOnClickListener(new PostDetailClickListener(this, chatInfo));
        } else {
            holder.layout_content.setOnClickListener(new PostResendClickListener(this, convertView, position));
        }

        return convertView;
    }

    @Override
    public void clearInstance() {
        instance = null;
    }

    class LeftPostHolder extends ChatHolder {
        @Bind(R.id.image_post_avatar)
        SimpleDraweeView image_post_avatar;

        @Bind(R.id.text_post_name)
        EmojiconTextView text_post_name;

        @Bind(R.id.text_post_content)
        EmojiconTextView text_post_content;

        public LeftPostHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class RightPostHolder extends ChatRightHolder {
        @Bind(R.id.image_post_avatar)
        SimpleDraweeView image_post_avatar;

        @Bind(R.id.text_post_name)
        EmojiconTextView text_post_name;

        @Bind(R.id.text_post_content)
        EmojiconTextView text_post_content;

        public RightPostHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Uses ChatPetInfo to carry the post fields and builds an outgoing right-side post message
     * from the current user. isSend is set to 1, so the right view takes its non-zero branch.
     */
    public ChatInfo getChatInfo(ChatPetInfo petInfo, String toAvatar, String toUid) {
        NewUser userInfo = mActivity.getMyInfo();

        ChatInfo chatInfo = new ChatInfo();
        chatInfo.msgType = 6;
        chatInfo.type = ChatAdapter.RIGHT_POST;
        // The time is in seconds with a fraction: 3250 ms gives 3.25.
        chatInfo.createTime = (double) System.currentTimeMillis() / 1000;
        chatInfo.postId = petInfo.kChatLogInfoKeyPostID;
        chatInfo.postContent = petInfo.kChatLogInfoKeyPostContent;
        chatInfo.postUserAvatar = petInfo.kChatLogInfoKeyUserAvatarURL;
        chatInfo.postUserName = petInfo.kChatLogInfoKeyUsername;
        chatInfo.isSend = 1;
        chatInfo.fromAvatar = userInfo.pic;
        chatInfo.toAvatar = toAvatar;
        chatInfo.fromUid = userInfo.uid;
        chatInfo.toUid = toUid;
        chatInfo.content = "[文字分享]";
        chatInfo.hostUid = userInfo.uid;

        return chatInfo;
    }

    /**
     * Writes the four post fields under the same names as the ChatPetInfo fields. A JSONException
     * is only printed and the partly filled object is returned, and a null value leaves its key
     * out.
     */
    public JSONObject getChatPetJsonObject(ChatInfo chatInfo) {
        JSONObject object = new JSONObject();
        try {
            object.put("kChatLogInfoKeyPostID", chatInfo.postId);
            object.put("kChatLogInfoKeyPostContent", chatInfo.postContent);
            object.put("kChatLogInfoKeyUsername", chatInfo.postUserName);
            object.put("kChatLogInfoKeyUserAvatarURL", chatInfo.postUserAvatar);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * The parameters come as id, username, avatar, content, so swapping the two middle strings
     * would show the avatar URL as the name.
     */
    public ChatPetInfo getChatPetInfo(String postId, String username, String avatar, String content) {
        ChatPetInfo chatInfo = new ChatPetInfo();
        chatInfo.kChatLogInfoKeyPostContent = content;
        chatInfo.kChatLogInfoKeyPostID = postId;
        chatInfo.kChatLogInfoKeyUserAvatarURL = avatar;
        chatInfo.kChatLogInfoKeyUsername = username;
        return chatInfo;
    }
}
