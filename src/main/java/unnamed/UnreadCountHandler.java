package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.LastMessage;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.UnreadInfo;

import com.google.gson.Gson;

/**
 * Saves the fetched last message with locally supplied unread counts and notifies the activity.
 */
public class UnreadCountHandler implements WelvonixHttpHandler {
    final BaseActivity activity;
    final int unreadLikeCount;
    final int unreadReplyCount;
    final int unreadMentionCount;
    final int unreadSystemCount;

    public UnreadCountHandler(BaseActivity activity, int unreadLikeCount, int unreadReplyCount,
                              int unreadMentionCount, int unreadSystemCount) {
        this.activity = activity;
        this.unreadLikeCount = unreadLikeCount;
        this.unreadReplyCount = unreadReplyCount;
        this.unreadMentionCount = unreadMentionCount;
        this.unreadSystemCount = unreadSystemCount;
    }

    @Override
    public void onSuccess(String content) {
        // A decode that returns null would throw on the next assignment.
        LastMessage lastMessage = activity.decodeJson(LastMessage.class, content);
        // The server's counts are overwritten by those passed in at construction.
        lastMessage.unread_like_count = unreadLikeCount;
        lastMessage.unread_reply_count = unreadReplyCount;
        lastMessage.unread_mention_count = unreadMentionCount;
        lastMessage.unread_system_count = unreadSystemCount;

        String json = new Gson().toJson(lastMessage);
        UnreadInfo.setLastMessage(activity.context, activity.getMyUid(), json);
        // This notifies unconditionally, so a resumed activity is notified twice.
        activity.onNewLikeOrReply();
        if (BaseActivity.getIsResumed(activity)) {
            activity.onNewLikeOrReply();
        } else {
            // A paused activity only gets a flag to handle later.
            activity.isNewLikeOrReply = true;
        }
    }

    /**
     * Failures are ignored and stored data is left unchanged.
     */
    @Override
    public void onFailure(int statusCode, String message) {

    }
}
