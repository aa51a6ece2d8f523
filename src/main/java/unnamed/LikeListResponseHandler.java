package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.LastMessage;
import co.welvonix.httpmodule.bean.LikeAll;
import co.welvonix.httpmodule.bean.UserLikeAllResponse;
import co.welvonix.welvonix.post.LikeActivity;
import co.welvonix.utils.UnreadInfo;
import co.welvonix.utils.Utils;

import com.google.gson.Gson;

import java.util.Collections;

/**
 * Handles the reply to a likes-list request, either as a full refresh or as a following page. On
 * success it decodes the page, merges it into the activity's list and sorts it. It then updates
 * each reply type's earliest create_time and redraws the list. Finally it zeroes the cached
 * unread-like count and cancels notification 2. On failure it only closes the loading state.
 */
public class LikeListResponseHandler implements WelvonixHttpHandler {

    final LikeActivity activity;
    final boolean refresh;

    public LikeListResponseHandler(LikeActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String json) {
        activity.hideMyDialog();
        if (refresh) {
            // On refresh the old entries are dropped; on a later page new entries are appended, so
            // the list grows across pages.
            LikeActivity.getLikeList(activity).clear();
        }

        UserLikeAllResponse userLikeAllResponse = activity.decodeJson(UserLikeAllResponse.class, json);
        // The empty view appears only when a refresh returns nothing; an empty later page just
        // means there are no more entries.
        if (refresh && userLikeAllResponse.like_info.size() == 0) {
            LikeActivity.showEmptyView(activity);
        }
        LikeActivity.getLikeList(activity).addAll(LikeActivity.convertLikes(activity, userLikeAllResponse.like_info));

        // The list is re-sorted after each merge, so its order covers all pages, not just the
        // latest one.
        Collections.sort(LikeActivity.getLikeList(activity), activity.new LikeAllComparator());

        // keep the earliest create_time seen for each reply type
        for (int i = 0; i < LikeActivity.getLikeList(activity).size(); i++) {
            LikeAll likeAll = LikeActivity.getLikeList(activity).get(i);
            if (likeAll.reply_type == 0) {
                // A stored minimum within 1e-8 of zero counts as unset, so the first entry seeds
                // it. For example, with a stored 0 and create_times 500 then 300, the value
                // becomes 500 and then 300.
                if (Math.abs(LikeActivity.getMinTimeType0(activity)) < 0.00000001) {
                    LikeActivity.setMinTimeType0(activity, likeAll.create_time);
                } else {
                    LikeActivity.setMinTimeType0(activity, Math.min(LikeActivity.getMinTimeType0(activity), likeAll.create_time));
                }
            }
            if (likeAll.reply_type == 1) {
                if (Math.abs(LikeActivity.getMinTimeType1(activity)) < 0.00000001) {
                    LikeActivity.setMinTimeType1(activity, likeAll.create_time);
                } else {
                    LikeActivity.setMinTimeType1(activity, Math.min(LikeActivity.getMinTimeType1(activity), likeAll.create_time));
                }
            }
            if (likeAll.reply_type == 2) {
                if (Math.abs(LikeActivity.getMinTimeType2(activity)) < 0.00000001) {
                    LikeActivity.setMinTimeType2(activity, likeAll.create_time);
                } else {
                    LikeActivity.setMinTimeType2(activity, Math.min(LikeActivity.getMinTimeType2(activity), likeAll.create_time));
                }
            }
        }

        activity.onRefreshComplete(refresh);
        // An empty page turns off pull-up loading, because no further page can follow.
        if (userLikeAllResponse.like_info.size() == 0) {
            activity.setPullUpEnable(false);
        }

        LikeActivity.getImageAdapter(activity).notifyDataSetChanged();
        // Resets the unread-like counter in the stored last-message record and saves it back as
        // JSON. Nothing is saved when no record exists.
        LastMessage lastMessage = UnreadInfo.getLastMessage(activity.mActivity, activity.getMyUid());
        if (lastMessage != null) {
            lastMessage.unread_like_count = 0;
            String string = new Gson().toJson(lastMessage);
            UnreadInfo.setLastMessage(activity.context, activity.getMyUid(), string);
        }
        Utils.cancelNotification(activity.context, 2);
    }

    @Override
    public void onFailure(int statusCode, String response) {
        // The no-network view is shown only for a refresh. A failed later page keeps the entries
        // already shown, but the refresh indicator is still stopped.
        activity.hideMyDialog();
        if (refresh) {
            activity.showNoNetwork();
        }
        activity.onRefreshComplete(refresh);
    }
}
