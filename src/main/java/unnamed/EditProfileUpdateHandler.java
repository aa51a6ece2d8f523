/*
 * After a successful profile save, copies the edited fields from the profile screen into the user
 * object and takes the avatar from the reply when the picture changed. It then stores the user
 * app-wide and retitles the screen with the new name.
 */
package unnamed;

import android.text.TextUtils;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.httpmodule.bean.UpdateAvatarResponse;
import co.welvonix.welvonix.home.user.profile.EditProfileActivity;

public class EditProfileUpdateHandler implements WelvonixHttpHandler {

    final EditProfileActivity activity;
    /**
     * The user object is changed in place and then passed to the application as the current user
     * info.
     */
    final NewUser user;

    public EditProfileUpdateHandler(EditProfileActivity activity, NewUser user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public void onSuccess(String json) {
        activity.hideMyDialog();
        /* Update user info */
        user.name = EditProfileActivity.nameOf(activity);
        user.gender = EditProfileActivity.genderOf(activity);
        user.city = EditProfileActivity.cityOf(activity);
        user.job = EditProfileActivity.jobOf(activity);
        user.description = EditProfileActivity.descriptionOf(activity);
        // A changed avatar makes the reply carry the new pic.
        if (!TextUtils.equals(user.pic, EditProfileActivity.picOf(activity))) {
            // TextUtils.equals treats two nulls as equal, so when both sides have no picture the
            // reply is not decoded. A null on only one side counts as a change.
            UpdateAvatarResponse resp = activity.decodeJson(UpdateAvatarResponse.class, json);
            user.pic = resp.pic;
        }
        // The title set next uses the name just copied from the screen.
        activity.getWelvonixApplication().setMyInfo(user);
        activity.setActionBarTitle(user.name);
    }

    @Override
    public void onFailure(int statusCode, String failureJson) {
        activity.hideMyDialog();
    }
}
