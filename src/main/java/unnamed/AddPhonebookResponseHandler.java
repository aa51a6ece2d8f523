/*
 * Applies the phonebook recommendation reply to the list screen. Both paths hide the loading
 * dialog first. Success replaces the users list with the decoded user_list, ends the
 * pull-to-refresh and tells the adapter. Failure shows the no-network state and ends the refresh,
 * leaving the old list in place.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUserList;
import co.welvonix.welvonix.home.user.friend.AddPhonebookFriendsActivity;

public class AddPhonebookResponseHandler implements WelvonixHttpHandler {

    final AddPhonebookFriendsActivity activity;

    public AddPhonebookResponseHandler(AddPhonebookFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.hideMyDialog();
        NewUserList res = activity.decodeJson(NewUserList.class, response);
        // Clearing before adding makes each reply replace the list instead of extending it.
        AddPhonebookFriendsActivity.getUsers(activity).clear();
        AddPhonebookFriendsActivity.getUsers(activity).addAll(res.user_list);
        AddPhonebookFriendsActivity.getRefreshListView(activity).onRefreshComplete();
        AddPhonebookFriendsActivity.getAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onFailure(int errorCode, String response) {
        activity.hideMyDialog();
        activity.showNoNetwork();
        AddPhonebookFriendsActivity.getRefreshListView(activity).onRefreshComplete();
    }
}
