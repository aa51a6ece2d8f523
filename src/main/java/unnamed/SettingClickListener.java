/*
 * Single click handler shared by the rows of the settings screen. Each row's view tag holds an
 * Integer code, and the switch maps that code to an action on the owning SettingActivity, mostly
 * opening another screen through ActivityUtils. Other codes start account binding or login flows,
 * clear the cache or check for upgrades. Taobao login results come back through
 * TaobaoLoginCallback, and Weibo authorization results through SettingActivity.SinaAuthListener.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.account.ChangePasswordActivity;
import co.welvonix.welvonix.home.user.setting.AboutActivity;
import co.welvonix.welvonix.home.user.setting.BindPhoneActivity;
import co.welvonix.welvonix.home.user.setting.BlackRoomActivity;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.welvonix.home.user.setting.SoundSettingActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.WelvonixTaobaoHelper;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.bugly.beta.Beta;

public class SettingClickListener implements View.OnClickListener {
    final SettingActivity settingActivity;
    public SettingClickListener(final SettingActivity settingActivity) {
        super();
        this.settingActivity = settingActivity;
    }
    @Override
    @Instrumented
    public void onClick(final View view) {
        VdsAgent.onClick(this, view);
        // The tag must be a non-null Integer: a null tag fails on unboxing with
        // NullPointerException, and any other type fails with ClassCastException. A code with no
        // case, such as 0, does nothing.
        switch ((Integer)view.getTag()) {
            case 6:
                ActivityUtils.startActivity(settingActivity.mActivity, ChangePasswordActivity.class);
                break;
            case 5:
                ActivityUtils.startActivity(settingActivity.mActivity, BlackRoomActivity.class);
                break;
            case 4:
                ActivityUtils.startActivity(settingActivity.mActivity, SoundSettingActivity.class);
                break;
            case 13:
                // Code 13 delegates the whole login flow to SettingActivity.startWechatLoginFrom.
                SettingActivity.startWechatLoginFrom(this.settingActivity);
                break;
            case 3:
                String taobao_nick = settingActivity.getMyInfo().taobao_nick_name;
                // If a nickname is already bound, a WelvonixDialog asks the user to confirm
                // rebinding and routes its clicks to SettingActivity's dialog listener. Otherwise
                // Taobao login opens directly, and TaobaoLoginCallback reports a successful bind
                // back to the activity.
                if (taobao_nick != null && !TextUtils.isEmpty(taobao_nick)) {
                    String tip = "" +
                        taobao_nick + '\u3011' +
                        "的订单信息，确认要重新绑定吗？";
                    new WelvonixDialog(settingActivity.mActivity, tip,
                                     9,
                                     SettingActivity.getDialogClickListener(settingActivity))
                        .showDialog();
                } else {
                    WelvonixTaobaoHelper.getInstance().openTaobao(settingActivity.mActivity, new TaobaoLoginCallback(this));
                }
                break;
            case 2:
                Intent intent = new Intent(settingActivity.mActivity, BindPhoneActivity.class);
                // Started for a result, so the phone-binding outcome comes back to SettingActivity
                // under request code 20.
                settingActivity.startActivityForResult(intent, 20);
                break;
            case 1:
                // The handler is stored on SettingActivity with setSsoHandler and read back with
                // getSsoHandler to start authorization; the scope string asks for email, direct
                // message read and write, and following the app's official account.
                AuthInfo sinaAuthInfo = new AuthInfo(settingActivity.mActivity, "",
                                                     "http://www.app.example/sina_weibo_redirect",
                                                     "email,direct_messages_read,direct_messages_write,follow_app_official_microblog");
                SettingActivity.setSsoHandler(settingActivity, new SsoHandler(settingActivity.mActivity, sinaAuthInfo));
                SettingActivity.getSsoHandler(settingActivity).authorize(settingActivity.new SinaAuthListener());
                break;
            case 7:
                ActivityUtils.startChatActivity(settingActivity.mActivity, "", "", "");
                break;
            case 8:
                // Any exception from parsing the URI or starting the view, such as
                // ActivityNotFoundException when no app handles the intent, is caught, so the tap
                // then does nothing.
                try {
                    Uri uri = Uri.parse("");
                    Intent startIntent = new Intent(Intent.ACTION_VIEW, uri);
                    settingActivity.startActivity(startIntent);
                } catch (Exception ex) {

                }
                break;
            case 9:
                // Opens the in-app web view titled with the help string resource.
                ActivityUtils.startWelvonixWebViewActivity(
                    "",
                    settingActivity.getResources().getString(R.string.help),
                    settingActivity.mActivity);
                break;
            case 11:
                // Code 11 clears the cache through SettingActivity; code 10 asks the Beta upgrade
                // SDK to check for a new version.
                SettingActivity.clearCacheFrom(settingActivity);
                break;

            case 10:
                Beta.checkUpgrade();
                break;
            case 12:
                ActivityUtils.startActivity(settingActivity.mActivity, AboutActivity.class);
                break;
            default:
                break;
        }
    }
}
