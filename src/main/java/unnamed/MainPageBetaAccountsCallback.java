/*
 * Handles the beta account list response by writing the raw body to the page's log; a failed
 * request is ignored.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.home.MainPageActivity;

/**
 * Logs the test accounts the server lists for the beta channel.
 */
public class MainPageBetaAccountsCallback implements WelvonixHttpHandler {

    final MainPageActivity activity;

    public MainPageBetaAccountsCallback(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        // The body is logged as received, without parsing.
        activity.mLog("android_test_accounts : " + response);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
    }
}
