/*
 * Decodes the current user from the response, stores it on the application and only then builds
 * the main page, so page setup can read it.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.home.MainPageActivity;

/**
 * Stores the signed-in user fetched by the main page, then sets the page up.
 */
public class MainPageUserCallback implements WelvonixHttpHandler {

    final MainPageActivity activity;

    public MainPageUserCallback(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        NewUser me = activity.decodeJson(NewUser.class, response);
        activity.getWelvonixApplication().setMyInfo(me);
        MainPageActivity.initMainPage(activity);
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        // On failure only the loading dialog goes away; the main page is not set up.
        activity.hideMyDialog();
    }
}
