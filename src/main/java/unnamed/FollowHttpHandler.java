/*
 * Handles the server reply to a follow request. On success it adds the followed uid to the
 * signed-in user's info, raises following_count by one, stores that info in the application and
 * redraws the follow button. On failure it sets the button image for state 0. Both outcomes set
 * the uid's follow-map entry to false.
 */
package unnamed;

import android.widget.ImageView;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

public class FollowHttpHandler implements WelvonixHttpHandler {
    final WelvonixViewUtil viewUtil;
    /**
     * user is the account being followed. updatedUser is the info object that is changed and
     * handed to setMyInfo.
     */
    final NewUser user, updatedUser;
    final BaseActivity activity;
    final ImageView imageView;
    final int position;
    public FollowHttpHandler(WelvonixViewUtil viewUtil, NewUser user, NewUser updatedUser,
                             BaseActivity activity, ImageView imageView, int position) {
        this.viewUtil = viewUtil;
        this.user = user;
        this.updatedUser = updatedUser;
        this.activity = activity;
        this.imageView = imageView;
        this.position = position;
    }

    @Override
    public void onSuccess(String response) {
        WelvonixViewUtil.getFollowMap(viewUtil).put(user.uid, false);
        updatedUser.follow_id_list.add(user.uid);
        updatedUser.following_count++;
        activity.getWelvonixApplication().setMyInfo(updatedUser);
        viewUtil.setFollowLayout(activity, imageView, user, position);
    }

    @Override
    public void onFailure(int errorCode, String detailMessage) {
        WelvonixViewUtil.getFollowMap(viewUtil).put(user.uid, false);
        // Uses state 0 here, where the unfollow handler's failure path uses 1; is_fan is passed in
        // both.
        imageView.setImageResource(Utils.getFollowImage(0, user.is_fan));
    }
}
