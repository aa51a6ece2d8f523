/*
 * Renders pet-photo chat messages as incoming (left) or outgoing (right) list rows and builds the
 * data for sending one. A single object, made by the first getInstance call, serves every row.
 * Each view method reuses a recycled row when its holder allows it, fills the common parts through
 * the base class, sets the caption, and passes picture loading to the adapter. To send a photo,
 * getChatPetInfo packs the three pet values, getChatInfo turns them into an outgoing ChatInfo, and
 * getChatPetJsonObject writes the same values as JSON.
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

import unnamed.PetImageResendClickListener;

public class ChatPetImage extends ChatBase {

    private static ChatPetImage instance = null;

    private ChatPetImage() {}

    /**
     * The activity and adapter are used only when the object is first created. Later calls return
     * that object and ignore both arguments until clearInstance resets it.
     */
    public static ChatPetImage getInstance(BaseActivity base, ChatAdapter ref) {
        if (instance == null) {
            synchronized (ChatPetImage.class) {
                if (instance == null) {
                    instance = new ChatPetImage();
                    ChatPetImage.init(instance, base, ref);
                }
            }
        }
        return instance;
    }

    @Override
    public View getChatLeftView(final ChatInfo chatInfo, View convertView, ViewGroup parent, double nextTime, final int position) {
        LeftPetImageHolder holder = null;
        // A recycled row is reused only if it exists and its holder does not ask for a fresh
        // layout; its tag must hold a ChatHolder, or the cast throws.
        if (convertView == null || ((ChatHolder) convertView.getTag()).needInflate) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.list_chat_left_petimage, parent, false);
            holder = new LeftPetImageHolder(convertView);
            convertView.setTag(holder);
        } else {
            // This cast succeeds only if the recycled row was built for a left pet-image message.
            holder = (LeftPetImageHolder) convertView.getTag();
        }
        setCommonChatView(holder, chatInfo, nextTime);

        // The caption is the pet name placed between two string resources, so the surrounding
        // words come from localizable resources.
        holder.text_petimage.setText(context.getString(R.string.photo_from_1) + chatInfo.petName + context.getString(R.string.photo_from_2));

        adapter.loadPetimage(chatInfo.petImage, holder.image_petimage, holder.layout_content, chatInfo.petImageId, position, true);

        return convertView;
    }

    @Override
    public View getChatRightView(final ChatInfo chatInfo, View convertView, ViewGroup parent, double nextTime, final int position) {
        RightPetImageHolder holder = null;
        if (convertView == null || ((ChatHolder) convertView.getTag()).needInflate) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.list_chat_right_petimage, parent, false);
            holder = new RightPetImageHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RightPetImageHolder) convertView.getTag();
        }
        setCommonChatView(holder, chatInfo, nextTime);

        holder.text_petimage.setText(context.getString(R.string.photo_from_1) + chatInfo.petName + context.getString(R.string.photo_from_2));

        setLoadingStatus(chatInfo.isSend, holder.image_not_send, holder.image_sending);
        // When isSend is 0, the picture loads with the flag set to true. Any other value loads it
        // with false, and a tap then goes to PetImageResendClickListener with this row and
        // position.
        if (chatInfo.isSend == 0) {
            // Clearing the listener matters because a recycled row may still carry the resend
            // listener of a message it showed earlier.
            holder.layout_content.setOnClickListener(null);
            adapter.loadPetimage(chatInfo.petImage, holder.image_petimage, holder.layout_content, chatInfo.petImageId, position, true);

        } else {
            adapter.loadPetimage(chatInfo.petImage, holder.image_petimage, holder.layout_content, chatInfo.petImageId, position, false);

            holder.layout_content.setOnClickListener(new PetImageResendClickListener(this, convertView, position));
        }


        return convertView;
    }

    /**
     * After this call, the next getInstance builds and initializes a new object with the arguments
     * it is given.
     */
    @Override
    public void clearInstance() {
        instance = null;
    }

    class LeftPetImageHolder extends ChatHolder {
        @Bind(R.id.image_petimage)
        SimpleDraweeView image_petimage;

        @Bind(R.id.text_petimage)
        EmojiconTextView text_petimage;

        public LeftPetImageHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class RightPetImageHolder extends ChatRightHolder {
        @Bind(R.id.image_petimage)
        SimpleDraweeView image_petimage;

        @Bind(R.id.text_petimage)
        EmojiconTextView text_petimage;

        public RightPetImageHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Builds an outgoing right-side pet-photo message from the current user and the pet data.
     * isSend is set to 1, so the right view takes its non-zero branch.
     */
    public ChatInfo getChatInfo(ChatPetInfo petInfo, String toAvatar, String toUid) {
        NewUser userInfo = mActivity.getMyInfo();

        ChatInfo chatInfo = new ChatInfo();
        chatInfo.msgType = 5;
        chatInfo.type = ChatAdapter.RIGHT_PETIMAGE;
        // The time is in seconds with a fraction: 3250 ms gives 3.25.
        chatInfo.createTime = (double) System.currentTimeMillis() / 1000;
        chatInfo.petImageId = petInfo.kChatLogInfoKeyPetImageId;
        chatInfo.petImage = petInfo.kChatLogInfoKeyPetImageUrl;
        chatInfo.petName = petInfo.kChatLogInfoKeyPetImageName;
        chatInfo.isSend = 1;
        chatInfo.fromAvatar = userInfo.pic;
        chatInfo.toAvatar = toAvatar;
        chatInfo.fromUid = userInfo.uid;
        chatInfo.toUid = toUid;
        chatInfo.content = "[宠物照片]";
        chatInfo.hostUid = userInfo.uid;

        return chatInfo;
    }

    /**
     * The keys match the ChatPetInfo field names. A JSONException is only printed, and the object
     * built so far is returned. With org.json, putting a null value removes the key instead of
     * storing null.
     */
    public JSONObject getChatPetJsonObject(ChatInfo chatInfo) {
        JSONObject object = new JSONObject();
        try {
            object.put("kChatLogInfoKeyPetImageId", chatInfo.petImageId);
            object.put("kChatLogInfoKeyPetImageUrl", chatInfo.petImage);
            object.put("kChatLogInfoKeyPetImageName", chatInfo.petName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    /**
     * Packs the three pet values into a ChatPetInfo for getChatInfo, using the same names as the
     * JSON keys.
     */
    public ChatPetInfo getChatPetInfo(String petImageId, String petImageUrl, String petImageName) {
        ChatPetInfo chatInfo = new ChatPetInfo();
        chatInfo.kChatLogInfoKeyPetImageId = petImageId;
        chatInfo.kChatLogInfoKeyPetImageUrl = petImageUrl;
        chatInfo.kChatLogInfoKeyPetImageName = petImageName;
        return chatInfo;
    }
}
