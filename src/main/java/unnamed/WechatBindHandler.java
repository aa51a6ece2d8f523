package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.BindPlatformParams;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.setting.SettingActivity;

/**
 * After WeChat binding: the row tagged 13 shows the social name, the name is saved in the cached
 * user, and the icon switches to the orange WeChat drawable.
 */
public class WechatBindHandler implements WelvonixHttpHandler {
    final SettingActivity activity;

    public WechatBindHandler(SettingActivity settingactivity) {
        super();
        activity = settingactivity;
    }

    @Override
    public void onFailure(int i, String s) {
        activity.hideMyDialog();
    }

    @Override
    public void onSuccess(String s) {
        activity.hideMyDialog();
        BindPlatformParams params = activity.decodeJson(BindPlatformParams.class, s);
        ((TextView)SettingActivity.getLayoutList1(activity).findViewWithTag(Integer.valueOf(13)).findViewById(R.id.platform)).setText(params.social_name);
        // The name is stored in the cached user info as well as in the view.
        NewUser newuser = activity.getMyInfo();
        newuser.weixin_name = params.social_name;
        activity.getWelvonixApplication().setMyInfo(newuser);
        ((ImageView)SettingActivity.getLayoutList1(activity).findViewWithTag(Integer.valueOf(13)).findViewById(R.id.image)).setImageResource(R.drawable.setting_wechat_orange);
    }
}
