/*
 * Handles the server reply to an unfollow request and mirrors FollowHttpHandler. On success it
 * removes the user's uid from the signed-in user's follow_id_list, lowers following_count by one,
 * stores the info in the application and redraws the follow button. On failure it sets the button
 * image for state 1 using the user's is_fan flag. Both paths set the uid's follow-map entry to
 * false.
 */
package unnamed;

import android.widget.ImageView;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixViewUtil;
import co.welvonix.utils.Utils;

public class UnfollowHttpHandler implements WelvonixHttpHandler {
    final WelvonixViewUtil viewUtil;
    final NewUser user, updatedUser;
    final BaseActivity activity;
    final ImageView imageView;
    final int position;
    public UnfollowHttpHandler(WelvonixViewUtil viewUtil, NewUser user, NewUser updatedUser,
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
        // indexOf returns the first match, so only one entry is removed even if the uid appears
        // twice.
        int index = updatedUser.follow_id_list.indexOf(user.uid);
        updatedUser.follow_id_list.remove(index);
        updatedUser.following_count--;
        activity.getWelvonixApplication().setMyInfo(updatedUser);
        viewUtil.setFollowLayout(activity, imageView, user, position);
    }

    @Override
    public void onFailure(int errorCode, String detailMessage) {
        WelvonixViewUtil.getFollowMap(viewUtil).put(user.uid, false);
        imageView.setImageResource(Utils.getFollowImage(1, user.is_fan));
    }
}
