/*
 * Handles a page of replies for the reply screen. On success it merges the page into the
 * activity's reply list, sorts it and stores the last reply's create time. It then updates
 * refresh, pull-up and adapter state, zeroes the saved unread reply count and cancels a
 * notification. On failure it only ends the refresh, showing the no-network view when refreshing.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.LastMessage;
import co.welvonix.httpmodule.bean.NewReply;
import co.welvonix.httpmodule.bean.NewReplyList;
import co.welvonix.welvonix.ReplyActivity;
import co.welvonix.utils.UnreadInfo;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;

import java.util.Collections;

public class ReplyListHandler2 implements WelvonixHttpHandler {
    final ReplyActivity activity;
    final boolean isRefresh;

    public ReplyListHandler2(ReplyActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(String json) {
        activity.hideMyDialog();
        if (isRefresh) {
            // Clearing before the add makes a refresh replace the list, while a load-more appends
            // to it.
            ReplyActivity.getReplies(activity).clear();
        }
        NewReplyList replyList = activity.decodeJson(NewReplyList.class, json);
        if (isRefresh && replyList.reply_list.size() == 0) {
            ReplyActivity.showBlankView(activity);
        }
        ReplyActivity.getReplies(activity).addAll(replyList.reply_list);
        // Sorting after the merge means the last element after ReplyComparator's order, not the
        // last one received, supplies the time stored next.
        Collections.sort(ReplyActivity.getReplies(activity), activity.new ReplyComparator());
        if (ReplyActivity.getReplies(activity).size() != 0) {
            ReplyActivity.setLastReplyTime(activity, ((NewReply) ReplyActivity.getReplies(activity).get(ReplyActivity.getReplies(activity).size()-1)).create_time);
        }
        activity.onRefreshComplete(isRefresh);
        // An empty page turns pull-up loading off, whether it came from a refresh or a load-more.
        if (replyList.reply_list.size() == 0) {
            activity.setPullUpEnable(false);
        }
        ReplyActivity.getAdapter(activity).notifyDataSetChanged();
        // The saved last-message record, if there is one, is rewritten with unread_reply_count 0.
        LastMessage lastMessage = UnreadInfo.getLastMessage(activity.mActivity, activity.getMyUid());
        if (lastMessage != null) {
            lastMessage.unread_reply_count = 0;
            String myJson = new Gson().toJson(lastMessage);
            UnreadInfo.setLastMessage(activity.context, activity.getMyUid(), myJson);
        }
        Utils.cancelNotification(activity.context, 4);
    }

    @Override
    public void onFailure(int statusCode, String content) {
        activity.hideMyDialog();
        if (isRefresh) {
            activity.showNoNetwork();
        }
        activity.onRefreshComplete(isRefresh);
    }
}
