/*
 * Applies one page of mention results to MentionActivity, either replacing the list on a pull-down
 * refresh or appending to it on load-more. It sorts the combined list, sets the end-of-list flag,
 * tracks the oldest mention and repost times seen, and updates the footer and adapter. It then
 * resets the stored unread mention count and cancels two notifications. Failure only ends the
 * loading state.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.LastMessage;
import co.welvonix.httpmodule.bean.Mention;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.httpmodule.bean.UserMentionResponse;
import co.welvonix.welvonix.chat.MentionActivity;
import co.welvonix.utils.MentionComparator;
import co.welvonix.utils.Utils;
import co.welvonix.view.RefreshViewFooter;

import com.google.gson.Gson;

import java.util.Collections;

public class MentionListResponseHandler implements WelvonixHttpHandler {

    final MentionActivity activity;
    /**
     * True for a pull-down refresh that replaces the list; false for a load-more page that is
     * appended.
     */
    final boolean isRefresh;

    public MentionListResponseHandler(MentionActivity activity, boolean isRefresh) {
        super();
        this.activity = activity;
        this.isRefresh = isRefresh;
    }


    @Override
    public void onSuccess(String response) {
        activity.hideMyDialog();
        // Clearing the loading-more flag lets MentionScrollListener request a further page.
        if (!isRefresh) {
            MentionActivity.setLoadingMore(activity, false);
        }
        if (isRefresh) {
            // The list is cleared before decoding so a refresh shows only the new page. The blank
            // view appears only when a refresh returns nothing.
            MentionActivity.getMentions(activity).clear();
        }
        UserMentionResponse mentionResponse = activity.decodeJson(UserMentionResponse.class, response);
        if (isRefresh) {
            if (mentionResponse.mention_info.size() == 0) {
                MentionActivity.showBlankView(activity);
            }
        }

        // add mention_info
        MentionActivity.getMentions(activity).addAll(mentionResponse.mention_info);
        Collections.sort(MentionActivity.getMentions(activity), new MentionComparator());

        // A page shorter than 20 marks the end of the list. For example, 15 items stop further
        // loads, while exactly 20 allows another request.
        if (mentionResponse.mention_info.size() < 20) {
            MentionActivity.setReachedEnd(activity, true);
        } else {
            MentionActivity.setReachedEnd(activity, false);
        }

        for (int i = 0; i < mentionResponse.mention_info.size(); i++) {
            Mention mentionInfo = mentionResponse.mention_info.get(i);
            if (mentionInfo.is_repost == 0) {
                // A stored time below 1.0 counts as unset, so the first item seeds it and later
                // items keep the minimum. For example, 0, then 1500, then 1400 leaves 1400. Items
                // whose is_repost is not 0 update the repost time instead.
                if (MentionActivity.getLastMentionTime(activity) < 1.0) {
                    MentionActivity.setLastMentionTime(activity, mentionInfo.create_time);
                } else {
                    MentionActivity.setLastMentionTime(activity, Math.min(MentionActivity.getLastMentionTime(activity), mentionInfo.create_time));
                }
            } else {
                if (MentionActivity.getLastRepostTime(activity) < 1.0) {
                    MentionActivity.setLastRepostTime(activity, mentionInfo.create_time);
                } else {
                    MentionActivity.setLastRepostTime(activity, Math.min(MentionActivity.getLastRepostTime(activity), mentionInfo.create_time));
                }
            }
        }

        if (isRefresh) {
            MentionActivity.getRefreshListView(activity).onRefreshComplete();
            MentionActivity.getAdapter(activity).setFooterViewStatus(RefreshViewFooter.MORE);
        } else {
            MentionActivity.getAdapter(activity).setFooterViewStatus(RefreshViewFooter.MORE);
        }
        if (mentionResponse.mention_info.size() == 0) {
            MentionActivity.setReachedEnd(activity, true);
        }
        MentionActivity.getAdapter(activity).notifyDataSetChanged();

        NewUser myInfo = activity.getMyInfo();
        // The cached last-message JSON is stored per user under LastMessage_ plus the uid. Only
        // its unread mention count is reset to 0, and the result is written back with apply.
        SharedPreferences preferences = activity.context.getSharedPreferences("LastMessage_" + myInfo.uid, Context.MODE_PRIVATE);
        String last5MinJson = preferences.getString("json", "");
        LastMessage lastMessage = activity.decodeJson(LastMessage.class, last5MinJson);
        if (lastMessage != null) {
            lastMessage.unread_mention_count = 0;
            Gson gson = new Gson();
            String json = gson.toJson(lastMessage);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString("json", json);
            editor.apply();
        }

        // 取消 notification
        Utils.cancelNotification(activity.context, 6);
        Utils.cancelNotification(activity.context, 8);
    }

    @Override
    public void onFailure(int statusCode, String response) {
        // On refresh, a failure shows the no-network view and stops the pull indicator. On
        // load-more, it only restores the footer to MORE.
        activity.hideMyDialog();
        if (!isRefresh) {
            MentionActivity.setLoadingMore(activity, false);
        }
        if (isRefresh) {
            activity.showNoNetwork();
            MentionActivity.getRefreshListView(activity).onRefreshComplete();
        } else {
            MentionActivity.getAdapter(activity).setFooterViewStatus(RefreshViewFooter.MORE);
        }
    }
}
