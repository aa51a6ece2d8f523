/*
 * Applies one page of a friends-list reply to the friends screen. Each handler remembers the tab
 * it was made for and whether it is a refresh, and replies for a tab that is no longer current are
 * ignored, so a late reply cannot fill the wrong list. A matching success updates the fan and
 * follow counts in the action bar and, on the user's own profile, in the stored user info. It then
 * replaces or extends the users list, records the last user's create_time for the next page, and
 * turns off pull-up once no entries remain.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.FriendsResponse;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.friend.FriendsActivity;
import co.welvonix.utils.UnreadInfo;
import co.welvonix.utils.Utils;

public class FriendsLoadResponseHandler implements WelvonixHttpHandler {

    final FriendsActivity activity;
    /**
     * Holds the tab value, FANS or FOLLOW, that was current when the request was sent; it is
     * compared with getTabType when the reply arrives.
     */
    final int requestId;
    /**
     * True for a first load or pull-down, which clears the list; false for a next page, which
     * appends to it.
     */
    final boolean refresh;

    public FriendsLoadResponseHandler(
            FriendsActivity activity,
            int requestId,
            boolean refresh
    ) {
        this.activity = activity;
        this.requestId = requestId;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String response) {
        if (requestId == FriendsActivity.getTabType(activity)) {
            activity.hideMyDialog();
            // Cancel Unread Fans.
            if (FriendsActivity.isSelfProfile(activity) && FriendsActivity.getTabType(activity) == FriendsActivity.FANS) {
                UnreadInfo.setUnreadFans(activity.context, activity.getMyUid(), false);
                Utils.cancelNotification(activity.context, 1);
            }
            FriendsResponse res = activity.decodeJson(FriendsResponse.class, response);
            FriendsActivity.setFansCount(activity, res.follower_count);
            FriendsActivity.setFollowingCount(activity, res.following_count);
            activity.setActionBarMiddleRightText(
                    activity.getResources().getString(R.string.fans) + " " + FriendsActivity.getFansCount(activity));
            activity.setActionBarMiddleLeftText(
                    activity.getResources().getString(R.string.follow) + " " + FriendsActivity.getFollowingCount(activity));
            // Update Global Info.
            if (FriendsActivity.isSelfProfile(activity)) {
                NewUser newUser = activity.getMyInfo();
                newUser.fans_count = FriendsActivity.getFansCount(activity);
                newUser.following_count = FriendsActivity.getFollowingCount(activity);
                activity.getWelvonixApplication().setMyInfo(newUser);
            }
            // A refresh clears the list before the new users are added, while a page load keeps
            // the existing ones.
            if (refresh) {
                FriendsActivity.getUsers(activity).clear();
            }

            // The empty state shows only for a refresh with no users; an empty next page leaves
            // the list as it was.
            if (refresh && res.user_list.size() == 0) {
                if (FriendsActivity.getTabType(activity) == FriendsActivity.FANS) {
                    FriendsActivity.showFansEmptyState(activity);
                } else {
                    FriendsActivity.showFollowEmptyState(activity);
                }
            }

            FriendsActivity.getUsers(activity).addAll(res.user_list);
            // The last user's create_time becomes the cursor for the next page; an empty list
            // keeps the previous value.
            if (FriendsActivity.getUsers(activity).size() != 0) {
                FriendsActivity.setLastFollowTime(
                        activity,
                        ((NewUser) FriendsActivity.getUsers(activity).get(FriendsActivity.getUsers(activity).size() - 1)).create_time
                );
            }
            activity.onRefreshComplete(refresh);
            // Pull-up is disabled once a page comes back empty or the list size equals the tab's
            // total. For example, 40 followed users reached after two pages of 20 ends paging for
            // the follow tab.
            if (FriendsActivity.getTabType(activity) == FriendsActivity.FOLLOW &&
                    (res.user_list.size() == 0 || FriendsActivity.getUsers(activity).size() == FriendsActivity.getFollowingCount(activity))
                    ) {
                activity.setPullUpEnable(false);
            }

            if (FriendsActivity.getTabType(activity) == FriendsActivity.FANS &&
                    (res.user_list.size() == 0 || FriendsActivity.getUsers(activity).size() == FriendsActivity.getFansCount(activity))
                    ) {
                activity.setPullUpEnable(false);
            }

            FriendsActivity.getAdapter(activity).notifyDataSetChanged();
        }

    }

    @Override
    public void onFailure(int errorCode, String response) {
        if (requestId == FriendsActivity.getTabType(activity)) {
            activity.hideMyDialog();
            // The no-network view appears only for failed refreshes; a failed page load just ends
            // the refresh.
            if (refresh) {
                activity.showNoNetwork();
            }
            activity.onRefreshComplete(refresh);
        }
    }
}
