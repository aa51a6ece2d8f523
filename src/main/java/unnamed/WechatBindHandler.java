/*
 * Handles the reply to a platform bind request, and both outcomes hide the dialog. On success it
 * decodes BindPlatformParams and shows its social_name in the row tagged 13. It saves the name as
 * weixin_name in the cached user info and switches that row's icon to setting_wechat_orange.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.BindPlatformParams;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.setting.SettingActivity;

public class WechatBindHandler implements WelvonixHttpHandler {
    final SettingActivity activity;

    public WechatBindHandler(SettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, String response) {
        activity.hideMyDialog();
    }

    @Override
    public void onSuccess(String response) {
        activity.hideMyDialog();
        BindPlatformParams params = activity.decodeJson(BindPlatformParams.class, response);
        ((TextView)SettingActivity.getLayoutList1(activity).findViewWithTag(Integer.valueOf(13)).findViewById(R.id.platform)).setText(params.social_name);
        // The name goes into the object returned by getMyInfo, which is then stored back through
        // setMyInfo.
        NewUser myInfo = activity.getMyInfo();
        myInfo.weixin_name = params.social_name;
        activity.getWelvonixApplication().setMyInfo(myInfo);
        ((ImageView)SettingActivity.getLayoutList1(activity).findViewWithTag(Integer.valueOf(13)).findViewById(R.id.image)).setImageResource(R.drawable.setting_wechat_orange);
    }
}
