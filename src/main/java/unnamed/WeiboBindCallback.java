/*
 * HTTP handler for binding a Weibo account from the settings screen. Both outcomes hide the
 * progress dialog. On success the response is decoded as BindPlatformParams; its social_name is
 * shown in the platform text of the row tagged 1 in the first layout list and stored in the user
 * info held by the application. That row's icon is then switched to the orange Weibo drawable.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.BindPlatformParams;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.setting.SettingActivity;

public class WeiboBindCallback implements WelvonixHttpHandler {
    final SettingActivity.SinaAuthListener callback;

    public WeiboBindCallback(SettingActivity.SinaAuthListener callback) {
        super();
        this.callback = callback;
    }

    @Override
    public void onSuccess(String content) {
        callback.settingActivity.hideMyDialog();

        final BindPlatformParams params = callback.settingActivity.decodeJson(BindPlatformParams.class, content);
        // Assumes the first layout list holds a row with tag 1 that has platform and image
        // children; tag 1 is the same code SettingClickListener uses to start Weibo authorization.
        final TextView textView = (TextView) SettingActivity
            .getLayoutList1(callback.settingActivity).findViewWithTag(1)
            .findViewById(R.id.platform);
        textView.setText(params.social_name);

        final NewUser user = callback.settingActivity.getMyInfo();
        user.social_name = params.social_name;
        // Passing the updated user to setMyInfo hands the new social name to the application.
        callback.settingActivity.getWelvonixApplication().setMyInfo(user);

        final ImageView imageView = (ImageView) SettingActivity
            .getLayoutList1(callback.settingActivity).findViewWithTag(1)
            .findViewById(R.id.image);
        imageView.setImageResource(R.drawable.setting_weibo_orange);
    }

    @Override
    public void onFailure(final int statusCode, final String content) {
        callback.settingActivity.hideMyDialog();

    }
}
