/*
 * Finishes a WeChat login for MainActivity. After hiding the dialog it decodes the SocialToken and
 * sends a new account (is_new 1) to registration with provider "weixin" and the raw JSON. Any
 * other account goes to the main page. Failure only hides the dialog.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.SocialToken;
import co.welvonix.welvonix.MainActivity;
import co.welvonix.utils.ActivityUtils;

public class WeixinLoginHandler implements WelvonixHttpHandler {
    final MainActivity activity;


    public WeixinLoginHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String json) {
        activity.hideMyDialog();
        SocialToken socialToken = activity.decodeJson(SocialToken.class, json);
        if (socialToken.is_new == 1) {
            ActivityUtils.startUserRegisterActivity(activity.mActivity, "weixin", json);
        } else {
            ActivityUtils.startMainPageActivity(activity.mActivity);
        }
    }

    @Override
    public void onFailure(int statusCode, String content) {
        activity.hideMyDialog();
    }
}
