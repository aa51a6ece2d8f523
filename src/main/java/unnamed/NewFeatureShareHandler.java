/*
 * After a share from the new-feature fragment succeeds, opens the main screen if the fragment has
 * no user info, or the main page if it does. It then finishes the hosting activity. A failed share
 * does nothing.
 */
package unnamed;

import co.welvonix.welvonix.NewFeatureFragment;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.ShareHandler;

public class NewFeatureShareHandler implements ShareHandler {
    final NewFeatureFragment fragment;

    public NewFeatureShareHandler(NewFeatureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess() {
        if (fragment.getMyInfo() == null) {
            ActivityUtils.startMainActivity(fragment.mActivity);
        } else {
            ActivityUtils.startMainPageActivity(fragment.mActivity);
        }
        fragment.mActivity.finish();
    }

    @Override
    public void onFailure() {

    }
}
