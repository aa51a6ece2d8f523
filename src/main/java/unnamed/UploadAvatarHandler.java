/*
 * Qiniu upload callback for a new background image. Once the file is stored, it calls
 * UserProfileFragment.updateBackground with the url given at construction, not the returned
 * fileKey. On failure it clears isUpdateBackground and hides the dialog.
 */
package unnamed;

import co.welvonix.welvonix.home.user.UserProfileFragment;
import co.welvonix.utils.WelvonixQiniuHandler;

public class UploadAvatarHandler implements WelvonixQiniuHandler{
    private final UserProfileFragment fragment;
    private final String url;

    public UploadAvatarHandler(UserProfileFragment fragment, String url) {
        this.fragment = fragment;
        this.url = url;
    }

    @Override
    public void onSuccess(String fileKey) {
        UserProfileFragment.updateBackground(fragment, url);
    }

    @Override
    public void onFailure() {
        fragment.isUpdateBackground = false;
        fragment.mLog("uploadQiniu onFailure hideMyDialog");
        fragment.hideMyDialog();
    }
}
