/*
 * HTTP callback for AddPetSuccessActivity. On success, source type 1 continues to
 * AddPetSuccessActivity.callShareToWeibo, while any other value hides the dialog and finishes the
 * activity. Failure only hides the dialog, so the screen stays open.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.home.user.profile.AddPetSuccessActivity;

public class AddPetSuccessFinishHandler implements WelvonixHttpHandler {
    final AddPetSuccessActivity activity;

    public AddPetSuccessFinishHandler(AddPetSuccessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String content) {
        if(AddPetSuccessActivity.getSourceType(activity) == 1) {
            AddPetSuccessActivity.callShareToWeibo(activity);
        } else {
            activity.hideMyDialog();
            activity.finish();
        }
    }

    @Override
    public void onFailure(int code, String content) {
        activity.hideMyDialog();
    }
}
