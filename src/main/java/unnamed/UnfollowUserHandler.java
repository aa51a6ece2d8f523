/*
 * Completes an unfollow request from the profile screen, mirroring the follow handler. Both paths
 * clear the pending-follow flag first. On success it removes the target's uid from the current
 * user's follow list, decrements following_count, saves the user as the application's own info and
 * redraws the follow layout. On failure it sets the follow image with state 1 and the target's
 * is_fan.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.home.user.UserProfileFragment;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

public class UnfollowUserHandler implements WelvonixHttpHandler {

    private final UserProfileFragment fragment;
    private final NewUser currentUser;
    private final NewUser targetUser;
    private final BaseActivity activity;
    private final int position;

    public UnfollowUserHandler(UserProfileFragment fragment, NewUser currentUser, NewUser targetUser, BaseActivity activity, int position) {
        this.fragment = fragment;
        this.currentUser = currentUser;
        this.targetUser = targetUser;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(String responseString) {
        UserProfileFragment.setFollowPending(fragment, false);
        // Looks up the uid's index and removes by that index, dropping the first occurrence.
        currentUser.follow_id_list.remove(currentUser.follow_id_list.indexOf(targetUser.uid));
        currentUser.following_count--;
        activity.getWelvonixApplication().setMyInfo(currentUser);
        fragment.setProfileFollowLayout(activity, targetUser, position);
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        UserProfileFragment.setFollowPending(fragment, false);
        UserProfileFragment.getFollowImage(fragment).setImageResource(Utils.getProfileFollowImage(1, targetUser.is_fan));
    }
}
