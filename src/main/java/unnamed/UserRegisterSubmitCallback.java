/*
 * Result handler for the final user registration request. Both outcomes clear the activity's
 * submitting flag and close the dialog. On success, the add-pet choice fixed at construction picks
 * which main-page launch is used.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.account.UserRegisterActivity;
import co.welvonix.utils.ActivityUtils;

public class UserRegisterSubmitCallback implements WelvonixHttpHandler {

    final boolean addPet;

    final UserRegisterActivity activity;

    public UserRegisterSubmitCallback(UserRegisterActivity activity, boolean addPet) {
        this.activity = activity;
        this.addPet = addPet;
    }

    @Override
    public void onSuccess(String response) {
        // The flag is cleared on both paths so that a failed attempt does not block another
        // submit.
        UserRegisterActivity.setSubmitting(activity, false);
        activity.hideMyDialog();

        // When addPet is true, the add-pet variant of the main page is started; otherwise the
        // plain main page is.
        if (addPet) {
            ActivityUtils.startMainPageActivityAndAddPet(activity.mActivity);
        } else {
            ActivityUtils.startMainPageActivity(activity.mActivity);
        }

    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        UserRegisterActivity.setSubmitting(activity, false);
        activity.hideMyDialog();

    }

}
