/*
 * Handles the friends-list reply for MyInvitationActivity. On success it decodes the JSON into
 * FriendsResponse, stores user_list in the activity and refreshes the adapter. On failure it shows
 * the no-network view. Both paths close the loading dialog first.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.FriendsResponse;
import co.welvonix.welvonix.home.user.MyInvitationActivity;

public class FriendsListResponseHandler implements WelvonixHttpHandler {

    final MyInvitationActivity activity;
    
    public FriendsListResponseHandler(MyInvitationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        activity.hideMyDialog();
        FriendsResponse friendsResponse = activity.decodeJson(FriendsResponse.class, response);

        MyInvitationActivity.setUsers(activity, friendsResponse.user_list);
        MyInvitationActivity.getAdapter(activity).notifyDataSetChanged();
        // Only the empty case changes visibility; a non-empty result leaves the image and the list
        // as they were.
        if(MyInvitationActivity.getUsers(activity).size() == 0){
            activity.image_empty.setVisibility(View.VISIBLE);
            activity.listview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        activity.hideMyDialog();
        activity.showNoNetwork();
    }
}
