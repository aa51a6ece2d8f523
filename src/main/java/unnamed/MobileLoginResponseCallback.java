/*
 * Result handler for the mobile login request made by MobileLoginSubmitListener. It reaches the
 * activity through that listener.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.utils.ActivityUtils;

class MobileLoginResponseCallback implements WelvonixHttpHandler {

    final MobileLoginSubmitListener submitListener;

    MobileLoginResponseCallback(MobileLoginSubmitListener submitListener) {
        this.submitListener = submitListener;
    }

    @Override
    public void onSuccess(String response) {
        // The response body is not read: any success closes the progress dialog and goes to the
        // main page, while failure only closes the dialog.
        submitListener.activity.hideMyDialog();
        ActivityUtils.startMainPageActivity(submitListener.activity.mActivity);
    }

    @Override
    public void onFailure(int statusCode, String error_msg) {
        submitListener.activity.hideMyDialog();
    }

}
