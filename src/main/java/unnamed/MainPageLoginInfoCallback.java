/*
 * Decodes the login info response and applies its two optional parts separately: the daily award
 * and the daily web popup; a part that is missing is skipped.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.LoginInfo;
import co.welvonix.welvonix.home.MainPageActivity;

/**
 * Shows the daily login award and the daily web popup from the login info.
 */
public class MainPageLoginInfoCallback implements WelvonixHttpHandler {

    final MainPageActivity activity;

    public MainPageLoginInfoCallback(MainPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String response) {
        LoginInfo loginInfo = activity.decodeJson(LoginInfo.class, response);
        if (loginInfo.loginexp != null) {
            // The award is stored before handleMenggeStatus runs, so the status handling works
            // with the new value.
            MainPageActivity.setMenggeAward(activity, loginInfo.loginexp);
            MainPageActivity.handleMenggeStatus(activity);
        }
        if (loginInfo.loginweb != null) {
            MainPageActivity.maybeShowLoginWeb(activity, loginInfo.loginweb);
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
    }
}
