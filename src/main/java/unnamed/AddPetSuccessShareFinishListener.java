/*
 * Share callback that closes AddPetSuccessActivity on both success and failure, so no share result
 * keeps the screen open.
 */
package unnamed;

import co.welvonix.welvonix.home.user.profile.AddPetSuccessActivity;
import co.welvonix.utils.ShareHandler;

public class AddPetSuccessShareFinishListener implements ShareHandler {
    final AddPetSuccessActivity activity;

    public AddPetSuccessShareFinishListener(AddPetSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.finish();
    }

    @Override
    public void onFailure() {
        activity.finish();
    }
}
