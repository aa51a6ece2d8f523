/*
 * Handles the splash config request. On success the response string is stored as deep-link data
 * and the app then proceeds as logged in; on failure it proceeds the same way without storing
 * anything.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.SplashActivity;

public class SplashConfigHandler implements WelvonixHttpHandler {

    final SplashActivity activity;

    public SplashConfigHandler(SplashActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String response) {
        // Storing comes before proceeding, so the data is already set when proceedAsLoggedIn runs.
        SplashActivity.setDeepLinkData(activity, response);
        SplashActivity.proceedAsLoggedIn(activity);
    }

    public void onFailure(int errorCode, String errorMsg) {
        SplashActivity.proceedAsLoggedIn(activity);
    }
}
