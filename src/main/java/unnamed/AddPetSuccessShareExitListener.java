/*
 * Share callback for AddPetSuccessActivity that finishes the activity whether sharing succeeds or
 * fails, so the screen closes on either outcome.
 */
package unnamed;

import co.welvonix.welvonix.home.user.profile.AddPetSuccessActivity;
import co.welvonix.utils.ShareHandler;

public class AddPetSuccessShareExitListener implements ShareHandler {
    final AddPetSuccessActivity activity;

    public AddPetSuccessShareExitListener(AddPetSuccessActivity activity) {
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
