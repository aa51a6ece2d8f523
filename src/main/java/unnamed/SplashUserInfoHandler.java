/*
 * Handles the current-user request at startup. It decodes the user, stores it as the app's own
 * info and picks the next splash step, then tags GrowingIO with the user's uid, name and id.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.SplashActivity;

import com.growingio.android.sdk.collection.GrowingIO;

public class SplashUserInfoHandler implements WelvonixHttpHandler {

    final SplashActivity activity;

    public SplashUserInfoHandler(SplashActivity activity) {
        this.activity = activity;
    }

    public void onSuccess(String response) {
        NewUser me = activity.decodeJson(NewUser.class, response);
        activity.getWelvonixApplication().setMyInfo(me);
        // Deep-link data that exists and passes isDeepLinkNotJsonOf leads to fetchAppEvent.
        // Missing data, or data that fails the check, proceeds as logged in.
        if(SplashActivity.getDeepLinkData(activity) != null && SplashActivity.isDeepLinkNotJsonOf(activity)) {
            SplashActivity.fetchAppEvent(activity);
        } else {
            SplashActivity.proceedAsLoggedIn(activity);
        }

        // These tags are set only after the next step has been started.
        GrowingIO gio = GrowingIO.getInstance();
        gio.setCS1("uid", me.uid);
        gio.setCS2("name", me.name);
        gio.setCS3("llid", "" + me.welvonix_id);
    }

    public void onFailure(int errorCode, String errorMsg) {
        // Codes -3, -2 and -4 leave the splash as it is. Any other failure code, such as -1,
        // proceeds as a guest.
        if(errorCode != -3 && errorCode != -2 && errorCode != -4) {
            SplashActivity.proceedAsGuest(activity);
        }
    }
}
