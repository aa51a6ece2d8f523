/*
 * Applies the Weibo friend reply to the list screen. Both paths hide the loading dialog first.
 * Success swaps in the decoded user_list, ends the pull-to-refresh and tells the adapter. Failure
 * shows the no-network state and ends the refresh, keeping the old list.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUserList;
import co.welvonix.welvonix.home.user.friend.AddWeiboFriendsActivity;

public class AddWeiboResponseHandler implements WelvonixHttpHandler {

    final AddWeiboFriendsActivity activity;

    public AddWeiboResponseHandler(AddWeiboFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.hideMyDialog();
        NewUserList res = activity.decodeJson(NewUserList.class, response);
        // Clearing first makes each reply replace the list instead of extending it.
        AddWeiboFriendsActivity.getUsers(activity).clear();
        AddWeiboFriendsActivity.getUsers(activity).addAll(res.user_list);
        AddWeiboFriendsActivity.getRefreshListView(activity).onRefreshComplete();
        AddWeiboFriendsActivity.getAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onFailure(int errorCode, String response) {
        activity.hideMyDialog();
        activity.showNoNetwork();
        AddWeiboFriendsActivity.getRefreshListView(activity).onRefreshComplete();
    }
}
