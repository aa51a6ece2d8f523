/*
 * Completes a follow request from the profile screen. Both outcomes first clear the fragment's
 * pending-follow flag. On success it adds the target's uid to the current user's follow list,
 * bumps following_count, saves the user as the application's own info and redraws the follow
 * layout. On failure it sets the follow image from Utils.getProfileFollowImage with state 0 and
 * the target's is_fan.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.home.user.UserProfileFragment;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

public class FollowUserHandler implements WelvonixHttpHandler {

    private final UserProfileFragment fragment;
    private final NewUser currentUser;
    private final NewUser targetUser;
    private final BaseActivity activity;
    private final int position;

    public FollowUserHandler(UserProfileFragment fragment, NewUser currentUser, NewUser targetUser, BaseActivity activity, int position) {
        this.fragment = fragment;
        this.currentUser = currentUser;
        this.targetUser = targetUser;
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(String responseString) {
        UserProfileFragment.setFollowPending(fragment, false);
        currentUser.follow_id_list.add(targetUser.uid);
        currentUser.following_count++;
        activity.getWelvonixApplication().setMyInfo(currentUser);
        fragment.setProfileFollowLayout(activity, targetUser, position);
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        UserProfileFragment.setFollowPending(fragment, false);
        // State 0 is used here, while the unfollow handler's failure path passes 1;
        // targetUser.is_fan is passed through unchanged.
        UserProfileFragment.getFollowImage(fragment).setImageResource(Utils.getProfileFollowImage(0, targetUser.is_fan));
    }
}
