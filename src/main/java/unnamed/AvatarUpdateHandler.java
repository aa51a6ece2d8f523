/*
 * Completes a background-image update. On success it decodes the new bg_img URL and writes it into
 * both the passed user and the fragment's UserInfoAll. It then saves the user as the application's
 * own info and starts a BackgroundImageTask to load that URL. Both outcomes hide the dialog and
 * clear isUpdateBackground.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.httpmodule.bean.UpdateAvatarResponse;
import co.welvonix.welvonix.home.user.UserProfileFragment;

public class AvatarUpdateHandler implements WelvonixHttpHandler {
    private final UserProfileFragment fragment;
    private final NewUser user;

    public AvatarUpdateHandler(UserProfileFragment fragment, NewUser user) {
        this.fragment = fragment;
        this.user = user;
    }

    @Override
    public void onSuccess(String responseString) {
        fragment.hideMyDialog();
        UpdateAvatarResponse updateBackground = fragment.decodeJson(UpdateAvatarResponse.class, responseString);
        user.bg_img = updateBackground.bg_img;
        UserProfileFragment.getUserInfoAll(fragment).bg_img = updateBackground.bg_img;
        // Cleared on either outcome, because UserInfoResponseHandler does not hide the dialog
        // while this flag is set.
        fragment.isUpdateBackground = false;

        fragment.getWelvonixApplication().setMyInfo(user);
        UserProfileFragment.setBackgroundTask(fragment, fragment.new BackgroundImageTask()).execute(UserProfileFragment.getUserInfoAll(fragment).bg_img);
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        fragment.hideMyDialog();
        fragment.isUpdateBackground = false;
    }
}
