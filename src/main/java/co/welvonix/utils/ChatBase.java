/*
 * Shared base for the per-type chat row renderers. Each subclass draws left and right rows and
 * uses the helpers here for the parts every row has. init stores the activity, the adapter and the
 * activity's context, and it must run before any helper is called. setCommonChatView loads the
 * avatar, decides whether to show the timestamp, marks the holder reusable and installs the
 * long-click listener. setLoadingStatus toggles the send-state icons of right rows.
 */
package co.welvonix.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import co.welvonix.httpmodule.bean.ChatInfo;
import co.welvonix.welvonix.chat.ChatAdapter;
import co.welvonix.view.WelvonixChatFrameLayout;
import co.welvonix.view.WelvonixChatLinearLayout;
import co.welvonix.viewholders.ChatHolder;

import com.facebook.drawee.view.SimpleDraweeView;

import unnamed.AnimationAttachListener;
import unnamed.ChatHolderLongClickListener;
import unnamed.UserProfileClickListener4;

public abstract class ChatBase {

    abstract public View getChatRightView(ChatInfo chatInfo, View convertView, ViewGroup parent, double lastTime, int position);

    abstract public View getChatLeftView(ChatInfo chatInfo, View convertView, ViewGroup parent, double lastTime, int position);

    /**
     * These three fields are set only by init; subclasses read them when they inflate rows and
     * build messages.
     */
    public BaseActivity mActivity;
    public ChatAdapter adapter;
    public Context context;

    public static void init(ChatBase chatBase, BaseActivity mActivity, ChatAdapter adapter) {
        chatBase.mActivity = mActivity;
        chatBase.adapter = adapter;
        chatBase.context = mActivity.context;
    }

    public void setCommonChatView(ChatHolder holder, ChatInfo entity, double lastTime) {
        loadAvatar(entity.fromAvatar, entity.fromUid, holder.image_avatar);
        updateChatTime(holder, entity, lastTime);
        // Clearing needInflate lets the subclass reuse this view as convertView on later calls.
        holder.needInflate = false;
        // layout_content must be a ViewGroup. Only the two custom layouts get the long-click
        // listener, so any other container gets none here.
        ViewGroup vg = (ViewGroup) holder.layout_content;
        ChatHolderLongClickListener listener = new ChatHolderLongClickListener(this, holder, entity);
        if (vg instanceof WelvonixChatFrameLayout) {
            ((WelvonixChatFrameLayout) vg).setPerformLongClickListener(listener);
        } else if (vg instanceof WelvonixChatLinearLayout) {
            ((WelvonixChatLinearLayout) vg).setPerformLongClickListener(listener);
        }
    }

    private void updateChatTime(ChatHolder holder, ChatInfo createTime, double lastTime) {
        // createTime is in seconds. It is scaled to milliseconds for formatting, then back to
        // whole seconds by integer division for the gap check. For example, createTime 1000.7
        // gives time 1000700; with lastTime 900 the gap is 100, so the time is hidden, and with
        // lastTime 0 it is shown.
        long time = (long) (createTime.createTime * 1000);
        String content = Utils.timestampToChatTime(time);
        // Show the time for the first message or when at least 120 seconds passed since the previous one
        boolean needUpdateTime = lastTime > 0
                && time / 1000 - lastTime < 120 ? false
                : true;
        if (needUpdateTime) {
            holder.text_time.setVisibility(View.VISIBLE);
            holder.text_time.setText(content);
        } else {
            holder.text_time.setVisibility(View.GONE);
        }
    }

    private void loadAvatar(String imageUrl, String uid, SimpleDraweeView image_avatar) {
        // With no avatar URL the recycled row's image and click listener are cleared.
        if (imageUrl != null) {
                // A fixed size suffix is appended to the avatar URL, and a tap goes to a profile
                // listener for uid.
                image_avatar.setImageURI(Uri.parse(imageUrl
                        + "/CenterSquare90x90"));
                image_avatar.setOnClickListener(new UserProfileClickListener4(this, uid));
        } else {
                image_avatar.setImageURI((Uri) null);
                image_avatar.setOnClickListener(null);
        }
    }

    public abstract void clearInstance();

    public void setLoadingStatus(int status, ImageView image_not_send, ImageView image_sending) {
        // Status values other than 0, 1 and 2 change neither icon, so a recycled row keeps its
        // previous state.
        if (status == 2) {
            image_not_send.setVisibility(View.VISIBLE);
            image_sending.setVisibility(View.GONE);
        } else if (status == 0) {
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            image_not_send.setVisibility(View.INVISIBLE);
            image_sending.setVisibility(View.GONE);
        } else if (status == 1) {
            image_not_send.setVisibility(View.GONE);
            image_sending.setVisibility(View.VISIBLE);
            // The sending icon's background must be an AnimationDrawable, or this cast throws.
            AnimationDrawable sendingAnim = (AnimationDrawable) image_sending.getBackground();
            // View.addOnAttachStateChangeListener exists only from API 12, so older devices get no
            // attach listener.
            if (Utils.getApiLevel() >= Build.VERSION_CODES.HONEYCOMB_MR1) {
                image_sending.addOnAttachStateChangeListener(new AnimationAttachListener(this, sendingAnim));
            }
        }
    }

}
