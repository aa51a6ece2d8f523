/*
 * Dialog listener that, on confirm, calls UserProfileFragment.performUnfollow with the fragment,
 * activity, user and list position captured at construction. Cancel does nothing, so the follow
 * state stays as it was. Both callbacks ignore the dialog id.
 */
package unnamed;

import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.UserProfileFragment;
import co.welvonix.utils.BaseActivity;

public class FollowConfirmListener implements WelvonixDialogClickListener {

    private final UserProfileFragment fragment;
    private final BaseActivity activity;
    private final NewUser user;
    private final int position;

    public FollowConfirmListener(UserProfileFragment fragment, BaseActivity activity, NewUser user, int position) {
        this.fragment = fragment;
        this.activity = activity;
        this.user = user;
        this.position = position;
    }

    @Override
    public void onConfirmClick(int dialogId) {
        UserProfileFragment.performUnfollow(fragment, activity, user, position);
    }

    @Override
    public void onCancelClick(int dialogId) {

    }
}
