/*
 * Converts chat messages between the app's ChatInfo model, the JSON sent to the server and the
 * brief shown in the conversation list. getChatJson and getImageChatJson build outgoing payloads
 * addressed to the stored uid, delegating the type-specific info object to the matching renderer
 * singleton. chatUploadResponseToChatInfo turns a server reply into a ChatInfo, copying
 * type-specific fields and choosing the adapter view type from the message type and direction.
 * getChatBriefFromChatInfo summarises one message for the list, with a fixed label for non-text
 * types.
 */
package co.welvonix.utils;

import android.content.Context;

import co.welvonix.httpmodule.bean.ChatBrief;
import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.httpmodule.bean.ChatUploadResponse;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.chat.ChatAdapter;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatUtil {
    /**
     * activity and adapter are only passed to the renderer singletons' getInstance or used for
     * resources. uid is the other party and is written as to_uid in every payload.
     */
    private BaseActivity activity;
    private String uid;
    private ChatAdapter adapter;

    public ChatUtil(BaseActivity activity, ChatAdapter adapter, String uid) {
        this.activity = activity;
        this.uid = uid;
        this.adapter = adapter;
    }

    /**
     * Types 4 to 8, 10 and 11 get an extra info object from the renderer for that type. Every
     * other type, such as plain text 1, carries only msg_type, to_uid and content. If a put throws
     * JSONException, the trace is printed and whatever keys were already added are serialised.
     */
    public String getChatJson(ChatInfo chat) {
        JSONObject json = new JSONObject();

        try {
            if (chat.msgType == 4) {
                json.put("info", ChatPet.getInstance(activity, adapter).getChatPetJsonObject(chat));
            } else if (chat.msgType == 5) {
                json.put("info", ChatPetImage.getInstance(activity, adapter).getChatPetJsonObject(chat));
            } else if (chat.msgType == 6) {
                json.put("info", ChatPost.getInstance(activity, adapter).getChatPetJsonObject(chat));
            } else if (chat.msgType == 7) {
                json.put("info", ChatArticle.getInstance(activity, adapter).getChatPetJsonObject(chat));
            } else if (chat.msgType == 8) {
                json.put("info", ChatProduct.getInstance(activity, adapter).getChatProductJsonObject(chat));
            } else if (chat.msgType == 10) {
                json.put("info", ChatRedEnvelope.getInstance(activity, adapter).getChatRedEnvelopeJsonObject(chat));
            } else if (chat.msgType == 11) {
                json.put("info", ChatActivityTopic.getInstance(activity, adapter).getChatActivityTopicJsonObject(chat));
            }
            // These keys are written after the info object, so they are present for every type
            // unless a JSON error ended the block early.
            json.put("msg_type", chat.msgType);
            json.put("to_uid", uid);
            json.put("content", chat.content);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Image messages are sent as type 2, with the image URL as content and no info object.
     */
    public String getImageChatJson(String url) {
        JSONObject json = new JSONObject();

        try {
            json.put("msg_type", 2);
            json.put("to_uid", uid);
            json.put("content", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Static, so it needs no ChatUtil; hostUid is compared with toUid to decide the direction. The
     * result is marked isSend 0. chatUploadResponse.info is read only for the types with extra
     * fields. toUid must be non-null for every type except 0 and 3, since equals is called on it.
     */
    public static ChatInfo chatUploadResponseToChatInfo(Context context,
                                                        ChatUploadResponse chatUploadResponse, String hostUid) {
        ChatInfo info = new ChatInfo();
        info.fromUid = chatUploadResponse.from;
        info.toUid = chatUploadResponse.to;
        info.createTime = chatUploadResponse.create_time;
        info.fromAvatar = chatUploadResponse.from_pic;
        info.toAvatar = chatUploadResponse.to_pic;
        info.fromName = chatUploadResponse.from_name;
        info.toName = chatUploadResponse.to_name;
        info.msgType = chatUploadResponse.msg_type;
        info._id = chatUploadResponse._id;
        info.content = chatUploadResponse.content;
        info.isSend = 0;
        info.hostUid = hostUid;

        // Each branch copies only the info keys of its own type; type 5 reuses petImage and
        // petName for the image URL and image name.
        if (info.msgType == 4) {
            info.petAge = chatUploadResponse.info.kChatLogInfoKeyPetAge;
            info.petSpeicesId = chatUploadResponse.info.kChatLogInfoKeyPetSpecies;
            info.petImage = chatUploadResponse.info.kChatLogInfoKeyPetAvatarUrl;
            info.petGender = chatUploadResponse.info.kChatLogInfoKeyPetGender;
            info.petId = chatUploadResponse.info.kChatLogInfoKeyPetId;
            info.petName = chatUploadResponse.info.kChatLogInfoKeyPetName;
        } else if (info.msgType == 5) {
            info.petImage = chatUploadResponse.info.kChatLogInfoKeyPetImageUrl;
            info.petImageId = chatUploadResponse.info.kChatLogInfoKeyPetImageId;
            info.petName = chatUploadResponse.info.kChatLogInfoKeyPetImageName;
        } else if (info.msgType == 6) {
            info.postUserName = chatUploadResponse.info.kChatLogInfoKeyUsername;
            info.postUserAvatar = chatUploadResponse.info.kChatLogInfoKeyUserAvatarURL;
            info.postContent = chatUploadResponse.info.kChatLogInfoKeyPostContent;
            info.postId = chatUploadResponse.info.kChatLogInfoKeyPostID;
        } else if (info.msgType == 7) {
            info.postArticleBanner = chatUploadResponse.info.kChatLogInfoKeyPostArticleBanner;
            info.postArticleTitle = chatUploadResponse.info.kChatLogInfoKeyPostArticleTitle;
            info.postArticleId = chatUploadResponse.info.kChatLogInfoKeyPostArticleID;
        } else if (info.msgType == 8) {
            info.productBanner = chatUploadResponse.info.kChatLogInfoKeyProductBanner;
            info.productTitle = chatUploadResponse.info.kChatLogInfoKeyProductTitle;
            info.productId = chatUploadResponse.info.kChatLogInfoKeyProductID;
        } else if (info.msgType == 10) {
            info.redEnvelopeTitle = chatUploadResponse.info.kChatLogInfoKeyRedEnvelopeTitle;
            info.redEnvelopeBanner = chatUploadResponse.info.kChatLogInfoKeyRedEnvelopeBanner;
            info.redEnvelopeDesc = chatUploadResponse.info.kChatLogInfoKeyRedEnvelopeDesc;
            info.redEnvelopeUrl = chatUploadResponse.info.kChatLogInfoKeyRedEnvelopeUrl;
        } else if (info.msgType == 11) {
            info.activityTopicTitle = chatUploadResponse.info.kChatLogInfoKeyActivityTopicTitle;
            info.activityTopicBanner = chatUploadResponse.info.kChatLogInfoKeyActivityTopicBanner;
            info.activityTopicDesc = chatUploadResponse.info.kChatLogInfoKeyActivityTopicDesc;
            info.activityTopicId = chatUploadResponse.info.kChatLogInfoKeyActivityTopicId;
            info.activityTopicType = chatUploadResponse.info.kChatLogInfoKeyActivityTopicType;
        }

        // Received messages (addressed to the host) use the left-side view types, sent ones the right-side types
        switch (info.msgType) {
            // Example: a type 4 message whose toUid equals hostUid becomes LEFT_PET, while one
            // addressed to anyone else becomes RIGHT_PET; every case below applies the same test.
            case 1:
                if (info.toUid.equals(hostUid)) {
                    info.type = ChatAdapter.LEFT_TEXT;
                } else {
                    info.type = ChatAdapter.RIGHT_TEXT;
                }
                break;
            case 2:
                if (info.toUid.equals(hostUid)) {
                    info.type = ChatAdapter.LEFT_IMAGE;
                } else {
                    info.type = ChatAdapter.RIGHT_IMAGE;
                }
                break;
            // Types 0 and 3 leave info.type unassigned and keep their content unchanged.
            case 0:
            case 3:
                break;
            case 4:
                if (info.toUid.equals(hostUid)) {
                    info.type = ChatAdapter.LEFT_PET;
                } else {
                    info.type = ChatAdapter.RIGHT_PET;
                }
                break;
            case 5:
                if (info.toUid.equals(hostUid)) {
                    info.type = ChatAdapter.LEFT_PETIMAGE;
                } else {
                    info.type = ChatAdapter.RIGHT_PETIMAGE;
                }
                break;
            case 6:
                if (info.toUid.equals(hostUid)) {
                    info.type = ChatAdapter.LEFT_POST;
                } else {
                    info.type = ChatAdapter.RIGHT_POST;
                }
                break;
            case 7:
                if (info.toUid.equals(hostUid)) {
                    info.type = ChatAdapter.LEFT_ARTICLE;
                } else {
                    info.type = ChatAdapter.RIGHT_ARTICLE;
                }
                break;
            case 8:
                if (info.toUid.equals(hostUid)) {
                    info.type = ChatAdapter.LEFT_PRODUCT;
                } else {
                    info.type = ChatAdapter.RIGHT_PRODUCT;
                }
                break;
            case 10:
                if (info.toUid.equals(hostUid)) {
                    info.type = ChatAdapter.LEFT_RED_ENVELOPE;
                } else {
                    info.type = ChatAdapter.RIGHT_RED_ENVELOPE;
                }
                break;
            case 11:
                if (info.toUid.equals(hostUid)) {
                    info.type = ChatAdapter.LEFT_ACTIVITY_TOPIC;
                } else {
                    info.type = ChatAdapter.RIGHT_ACTIVITY_TOPIC;
                }
                break;
            // Any other type, for example 9, has its content replaced by the not_support string
            // and is shown with an unknown-type view on the matching side.
            default:
                info.content = context.getResources().getString(R.string.not_support);
                if (info.toUid.equals(hostUid)) {
                    info.type = ChatAdapter.LEFT_UNKNOWN;
                } else {
                    info.type = ChatAdapter.RIGHT_UNKNOWN;
                }
                break;
        }

        return info;
    }

    /**
     * The brief's chatUid is this ChatUtil's uid, while both fromUid and hostUid get the hostUid
     * argument, and the unread count starts at 0.
     */
    public ChatBrief getChatBriefFromChatInfo(ChatInfo info, String chatName, String hostUid) {
        ChatBrief brief = new ChatBrief();
        // Picks the other party's avatar: fromAvatar when this uid sent the message, otherwise
        // toAvatar.
        if (info.fromUid.equals(this.uid)) {
            brief.chatAvatar = info.fromAvatar;
        } else {
            brief.chatAvatar = info.toAvatar;
        }
        brief.chatName = chatName;
        brief.chatUid = this.uid;
        brief.fromUid = hostUid;
        brief.hostUid = hostUid;
        // Only text (type 1) shows its real content. The other known types show a fixed bracketed
        // label, and any remaining type, including 0 and 3, shows the not_support string.
        switch (info.msgType) {
            case 1:
                brief.content = info.content;
                break;
            case 2:
                brief.content = "[图片]";
                break;
            case 4:
                brief.content = "[萌宠]";
                break;
            case 5:
                brief.content = "[宠物图片]";
                break;
            case 6:
                brief.content = "[文字分享]";
                break;
            case 7:
                brief.content = "[文章分享]";
                break;
            case 8:
                brief.content = "[商品分享]";
                break;
            case 10:
                brief.content = "[哞哞红包]";
                break;
            case 11:
                brief.content = "[商城活动]";
                break;
            default:
                brief.content = activity.getResources().getString(R.string.not_support);
                break;
        }
        brief.createTime = info.createTime;
        brief.unreadCount = 0;
        return brief;
    }
}
