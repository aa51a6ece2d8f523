package unnamed;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.HeartBeatResponse;
import co.welvonix.welvonix.JPushReceiver;
import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.utils.WelvonixLog;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;

/**
 * Handles a heartbeat response. It either rebroadcasts the response to a visible activity or shows
 * notifications.
 */
public class HeartBeatHandler implements WelvonixHttpHandler {
    final JPushReceiver receiver;
    final Context context;
    final String payload;

    public HeartBeatHandler(JPushReceiver receiver, Context context, String payload) {
        this.receiver = receiver;
        this.context = context;
        this.payload = payload;
    }

    /**
     * Failures are silently ignored.
     */
    public void onFailure(int statusCode, String msg) {
    }

    public void onSuccess(String content) {
        int counts = 0;
        // A null result from decoding would throw on the field reads below.
        HeartBeatResponse response = Utils.decodeJson(HeartBeatResponse.class, content);
        WelvonixLog.d("JPushReceiver onSuccess");
        // While an activity is visible, no notifications are shown. The response is re-encoded as
        // JSON and broadcast locally instead.
        if (WelvonixApplication.isActivityVisible()) {
            Intent intent = new Intent();
            intent.setAction("co.welvonix.utils.BaseActivity.HeartBeatReceiver");
            intent.putExtra("heart_beat_json", new Gson().toJson(response));
            LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            return;
        }
        // Each unread category gets its own notification id: 1, 2, 3, 4, 6, 7 and 8.
        if (response.unread_follow_count >= 1) {
            Utils.showNotification(this.context, 1, "有新粉丝关注了您", "", 0);
            // The last argument is how many notifications were already shown. For example, with
            // follows and likes both unread, the like notification gets 1.
            counts = 1;
        }
        // Likes and reply likes are added together, so 2 likes plus 1 reply like shows "3".
        if ((response.unread_like_count + response.unread_reply_like_count) >= 1) {
            Utils.showNotification(this.context, 2, "有" + (response.unread_like_count + response.unread_reply_like_count) + "人喜欢了你的照片", "", counts);
            counts++;
        }
        if (response.unread_message_count >= 1) {
            // Only the message notification carries the payload. The others pass an empty string.
            Utils.showNotification(this.context, 3, "你有" + response.unread_message_count + "个新的消息", this.payload, counts);
            counts++;
        }
        if (response.unread_reply_count >= 1) {
            Utils.showNotification(this.context, 4, "你有新的评论", "", counts);
            counts++;
        }
        if (response.unread_mention_count >= 1) {
            Utils.showNotification(this.context, 6, "你的宠物被小伙伴艾特啦!", "", counts);
            counts++;
        }
        if (response.unread_system_count >= 1) {
            Utils.showNotification(this.context, 7, "你有" + response.unread_system_count + "个新的系统消息!", "", counts);
            counts++;
        }
        WelvonixLog.d("response.android_repost_unread = " + response.android_repost_unread);
        // Repost notifications use id 8, and the count is logged before the check.
        if (response.android_repost_unread >= 1) {
            WelvonixLog.d("showNotification NOTIFY_REPOST");
            Utils.showNotification(this.context, 8, "有小伙伴转发了你的照片!", "", counts);
            counts++;
        }
    }
}
