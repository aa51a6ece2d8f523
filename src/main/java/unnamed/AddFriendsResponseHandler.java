/*
 * Fills the add-friends screen's recommendation area from a server user list. On success the reply
 * is decoded, users the current user already follows are dropped, and the rest are shuffled and
 * cut to five. One view per remaining user is then added to the recommend layout. The recommend
 * heading is made visible only when at least one user remains. A failed request changes nothing.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.httpmodule.bean.NewUserList;
import co.welvonix.welvonix.home.user.friend.AddFriendsActivity;

import java.util.Collections;

public class AddFriendsResponseHandler implements WelvonixHttpHandler {

    final AddFriendsActivity activity;
    final NewUser user;

    public AddFriendsResponseHandler(
            AddFriendsActivity activity,
            NewUser user
    ) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onSuccess(String response) {
        NewUserList res = activity.decodeJson(NewUserList.class, response);

        // A user is kept only when its uid is not in the captured user's follow_id_list; kept
        // users are appended to the activity's recommend list, which is not cleared first.
        for (int i = 0; i < res.user_list.size(); i++) {
            NewUser oneUser = res.user_list.get(i);
            if (user.follow_id_list.indexOf(oneUser.uid) == -1) {
                AddFriendsActivity.getRecommendUsers(activity).add(oneUser);
            }
        }

        // Shuffle.
        Collections.shuffle(AddFriendsActivity.getRecommendUsers(activity));

        // Only show five.
        while (AddFriendsActivity.getRecommendUsers(activity).size() > 5) {
            AddFriendsActivity.getRecommendUsers(activity).removeLast();
        }

        if (AddFriendsActivity.getRecommendUsers(activity).size() > 0) {
            AddFriendsActivity.getRecommendText(activity).setVisibility(View.VISIBLE);
        }

        // Views are built from the trimmed list, so at most five are added per reply.
        for (int i = 0; i < AddFriendsActivity.getRecommendUsers(activity).size(); i++) {
            AddFriendsActivity.getRecommendLayout(activity).addView(AddFriendsActivity.buildRecommendView(activity, AddFriendsActivity.getRecommendUsers(activity).get(i)));
        }
    }

    @Override
    public void onFailure(int errorCode, String response) {
        // Do nothing.
    }
}
