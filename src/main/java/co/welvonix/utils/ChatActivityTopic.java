/*
 * Builds and draws chat messages that share a shop activity topic, through one lazily created
 * instance. Topic values go into a ChatPetInfo, then into an outgoing ChatInfo, and from there
 * into a JSON payload. The row methods inflate or reuse left and right rows, apply the shared
 * avatar, time and long-click setup from ChatBase, then fill the topic title, description and
 * banner. Right rows also show the send state, and while a message is not marked sent, taps go to
 * a resend listener. Opening the product list picks a normal or a buy topic route by the stored
 * type.
 */
package co.welvonix.utils;

import android.net.Uri;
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

import unnamed.ChatInfoAltClickListener;
import unnamed.ChatInfoClickListener;
import unnamed.ChatResendListener;

public class ChatActivityTopic extends ChatBase {

    private ChatActivityTopic() {

    }

    /**
     * Stays null until the first getInstance call, and again after clearInstance.
     */
    private static ChatActivityTopic instance = null;

    /**
     * Only the first call, or the first after clearInstance, uses mActivity and adapter. Later
     * calls ignore both and return the instance bound to the earlier pair.
     */
    public static ChatActivityTopic getInstance(BaseActivity mActivity, ChatAdapter adapter) {
        if (instance == null) {
            synchronized (ChatActivityTopic.class) {
                if (instance == null) {
                    instance = new ChatActivityTopic();
                    // The row methods read mActivity and adapter, so init has to run before the
                    // instance is used.
                    ChatBase.init(instance, mActivity, adapter);
                }
            }
        }
        return instance;
    }

    @Override
    public void clearInstance() {
        // Only the static reference is dropped. The next getInstance builds a new object with the
        // activity and adapter passed at that time.
        instance = null;
    }

    /**
     * Creates an outgoing topic message for the current user, so mActivity.getMyInfo() must not
     * return null. createTime is in seconds with a fraction; for example, 1500 ms gives 1.5.
     * isSend starts at 1, which setLoadingStatus shows as the sending animation.
     */
    public ChatInfo getChatInfo(ChatPetInfo chatProductInfo, String joinUserPicture, String joinUserUid) {
        NewUser myUser = mActivity.getMyInfo();
        ChatInfo info = new ChatInfo();
        // RIGHT_ACTIVITY_TOPIC is one of the two types the factory maps to this class.
        info.msgType = 11;
        info.type = ChatAdapter.RIGHT_ACTIVITY_TOPIC;
        info.createTime = ((double) System.currentTimeMillis() / 1000.0);
        info.activityTopicTitle = chatProductInfo.kChatLogInfoKeyActivityTopicTitle;
        info.activityTopicDesc = chatProductInfo.kChatLogInfoKeyActivityTopicDesc;
        info.activityTopicBanner = chatProductInfo.kChatLogInfoKeyActivityTopicBanner;
        info.activityTopicId = chatProductInfo.kChatLogInfoKeyActivityTopicId;
        info.activityTopicType = chatProductInfo.kChatLogInfoKeyActivityTopicType;
        info.isSend = 1;
        info.fromAvatar = myUser.pic;
        info.toAvatar = joinUserPicture;
        info.fromUid = myUser.uid;
        info.toUid = joinUserUid;
        // The content is fixed text for this message type; the topic itself travels in the
        // activityTopic fields.
        info.content = "[商城专题]";
        info.hostUid = myUser.uid;
        return info;
    }

    /**
     * Packs five topic values into a ChatPetInfo whose field names match the JSON keys, ready to
     * pass to getChatInfo.
     */
    public ChatPetInfo getChatPetInfo(String kChatLogInfoKeyActivityTopicTitle, String kChatLogInfoKeyActivityTopicDesc, String kChatLogInfoKeyActivityTopicBanner, String kChatLogInfoKeyActivityTopicId, int kChatLogInfoKeyActivityTopicType) {
        ChatPetInfo info = new ChatPetInfo();
        info.kChatLogInfoKeyActivityTopicTitle = kChatLogInfoKeyActivityTopicTitle;
        info.kChatLogInfoKeyActivityTopicDesc = kChatLogInfoKeyActivityTopicDesc;
        info.kChatLogInfoKeyActivityTopicBanner = kChatLogInfoKeyActivityTopicBanner;
        info.kChatLogInfoKeyActivityTopicId = kChatLogInfoKeyActivityTopicId;
        info.kChatLogInfoKeyActivityTopicType = kChatLogInfoKeyActivityTopicType;
        return info;
    }

    /**
     * Serialises the topic fields of chatInfo under the same names as the ChatPetInfo fields. On a
     * JSONException the stack trace is printed and the object is returned with whatever keys were
     * added before the failure. Null string fields are left out, because JSONObject.put removes
     * the key for a null value.
     */
    public JSONObject getChatActivityTopicJsonObject(ChatInfo chatInfo) {
        JSONObject productJson = new JSONObject();
        try {
            productJson.put("kChatLogInfoKeyActivityTopicTitle", chatInfo.activityTopicTitle);
            productJson.put("kChatLogInfoKeyActivityTopicDesc", chatInfo.activityTopicDesc);
            productJson.put("kChatLogInfoKeyActivityTopicBanner", chatInfo.activityTopicBanner);
            productJson.put("kChatLogInfoKeyActivityTopicId", chatInfo.activityTopicId);
            productJson.put("kChatLogInfoKeyActivityTopicType", chatInfo.activityTopicType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productJson;
    }

    @Override
    public View getChatLeftView(ChatInfo entity, View convertView, ViewGroup parent, double lastTime, int position) {
        LeftProductActivityHolder holder = null;
        // A recycled view is reused only when its holder is not flagged needInflate. Its tag must
        // then be a LeftProductActivityHolder, so the adapter has to hand back views of this row
        // type only.
        if (convertView == null || ((ChatHolder) convertView.getTag()).needInflate) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.list_chat_left_activity_topic, parent, false);
            holder = new LeftProductActivityHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (LeftProductActivityHolder) convertView.getTag();
        }
        // The common setup runs first and clears needInflate, so this view can be reused on a
        // later call.
        setCommonChatView(holder, entity, lastTime);
        holder.text_title.setText(entity.activityTopicTitle);
        holder.text_desc.setText(entity.activityTopicDesc);
        holder.layout_content.setOnClickListener(ChatInfoClickListener.create(this, entity));
        // A fixed size suffix is appended to the banner URL. A null banner still yields a URI,
        // built from the string "null" plus the suffix.
        holder.image_banner.setImageURI(Uri.parse(entity.activityTopicBanner + "/CenterSquare200x200"));
        return convertView;
    }

    private void openProductList(ChatInfo entity, View convertView) {
        // Type 0 opens the normal topic list; any other value opens the buy topic list.
        if (entity.activityTopicType == 0) {
            ActivityUtils.startProductListActivityWithNormalTopicId(mActivity, entity.activityTopicId);
        } else {
            ActivityUtils.startProductListActivityWithBuyTopicId(mActivity, entity.activityTopicId);
        }
    }

    @Override
    public View getChatRightView(ChatInfo entity, View convertView, ViewGroup parent, double lastTime, int position) {
        RightProductActivityHolder holder = null;
        // Same reuse rule as the left row, except that the tag must be a
        // RightProductActivityHolder.
        if (convertView == null || ((ChatHolder) convertView.getTag()).needInflate) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.list_chat_right_activity_topic, parent, false);
            holder = new RightProductActivityHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RightProductActivityHolder) convertView.getTag();
        }
        setCommonChatView(holder, entity, lastTime);
        holder.text_title.setText(entity.activityTopicTitle);
        holder.text_desc.setText(entity.activityTopicDesc);
        // This listener stays only when isSend is 0; otherwise it is replaced below.
        holder.layout_content.setOnClickListener(ChatInfoAltClickListener.create(this, entity));
        holder.image_banner.setImageURI(Uri.parse(entity.activityTopicBanner + "/CenterSquare200x200"));
        // isSend 2 shows the not-sent icon, 1 shows the sending animation, and 0 shows neither.
        setLoadingStatus(entity.isSend, holder.image_not_send, holder.image_sending);
        if (entity.isSend != 0) {
            // Any non-zero isSend sends a tap on the content to the resend listener, with this
            // row's view and position, in place of the normal click.
            holder.layout_content.setOnClickListener(new ChatResendListener(this ,convertView, position));
        }
        return convertView;
    }

    private void startProductList(ChatInfo entity, View convertView) {
        // Same choice as openProductList: 0 takes the normal topic route and any other value takes
        // the buy topic route.
        if (entity.activityTopicType == 0) {
            ActivityUtils.startProductListActivityWithNormalTopicId(mActivity, entity.activityTopicId);
        } else {
            ActivityUtils.startProductListActivityWithBuyTopicId(mActivity, entity.activityTopicId);
        }
    }

    // Entry points used by the click listeners outside this package.
    public static void dispatchProductListFromLeft(ChatActivityTopic topic, ChatInfo entity, View convertView) {
        // Both dispatchers end in the same type-based choice; they differ only in which private
        // method they call.
        topic.openProductList(entity, convertView);
    }

    public static void dispatchProductListFromRight(ChatActivityTopic topic, ChatInfo entity, View convertView) {
        topic.startProductList(entity, convertView);
    }

    /**
     * Holder for a left topic row. ButterKnife.bind fills the fields below through the matching
     * ViewBinder, after the ChatHolder fields, so all are set before the constructor returns.
     */
    class LeftProductActivityHolder extends ChatHolder {

        public LeftProductActivityHolder(View v) {
            ButterKnife.bind(this, v);
        }

        @Bind(R.id.image_banner)
        SimpleDraweeView image_banner;
        @Bind(R.id.text_title)
        EmojiconTextView text_title;
        @Bind(R.id.text_desc)
        EmojiconTextView text_desc;
    }

    /**
     * Holder for a right topic row. Its ChatRightHolder base supplies the image_not_send and
     * image_sending views that getChatRightView passes to setLoadingStatus.
     */
    class RightProductActivityHolder extends ChatRightHolder {

        public RightProductActivityHolder(View v) {
            ButterKnife.bind(this, v);
        }

        @Bind(R.id.image_banner)
        SimpleDraweeView image_banner;
        @Bind(R.id.text_title)
        EmojiconTextView text_title;
        @Bind(R.id.text_desc)
        EmojiconTextView text_desc;
    }

}
