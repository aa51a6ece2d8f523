/*
 * Fills the blocked-user list from the server reply. On success it decodes a NewUserList, appends
 * its user_list to the activity's users and refreshes the adapter; on failure it shows the
 * no-network view.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUserList;
import co.welvonix.welvonix.home.user.setting.BlackRoomActivity;

public class BlackListLoadHandler implements WelvonixHttpHandler {
    final BlackRoomActivity activity;

    public BlackListLoadHandler(BlackRoomActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String response) {
        activity.showNoNetwork();
    }

    @Override
    public void onSuccess(String response) {
        NewUserList userList = activity.decodeJson(NewUserList.class, response);
        // Appends to the users already held, and nothing is cleared first.
        BlackRoomActivity.getUsers(activity).addAll(userList.user_list);
        BlackRoomActivity.getAdapter(activity).notifyDataSetChanged();
    }
}
