/*
 * Finishes a Weibo login for MainActivity through its WeiboAuthCallback. After hiding the dialog
 * it decodes the SocialToken and sends a new account (is_new 1) to registration with provider
 * "sina" and the raw JSON. Any other account goes to the main page. Failure only hides the dialog.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.SocialToken;
import co.welvonix.welvonix.MainActivity;
import co.welvonix.utils.ActivityUtils;

public class SinaLoginHandler implements WelvonixHttpHandler {
    final MainActivity.WeiboAuthCallback parent;

    public SinaLoginHandler(MainActivity.WeiboAuthCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(String json) {
        parent.mainActivity.hideMyDialog();
        SocialToken socialToken = parent.mainActivity.decodeJson(SocialToken.class, json);
        if (socialToken.is_new == 1) {
            ActivityUtils.startUserRegisterActivity(parent.mainActivity.mActivity, "sina", json);
        } else {
            ActivityUtils.startMainPageActivity(parent.mainActivity.mActivity);
        }
    }

    @Override
    public void onFailure(int statusCode, String content) {
        parent.mainActivity.hideMyDialog();
    }
}
