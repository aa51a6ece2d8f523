/*
 * Builds the settings screen from four groups of inflated rows, each tagged with an integer that
 * one shared click listener uses to tell rows apart. Platform rows show whether Weibo, mobile,
 * Taobao and WeChat accounts are bound; the other rows open features or show a value. Rows are
 * found again by tag to repaint them: onResume refreshes the sound row (tag 4) and the WeChat row
 * (tag 13), onActivityResult repaints the mobile row (tag 2), and showTaobaoBound repaints the
 * Taobao row (tag 3). A WeChat bind spans two steps: startWechatLogin sends an authorization
 * request, and a later onResume that finds a stored code in the "wechat_token" preferences clears
 * it and posts it to "bind". Static helpers let the listener and callback classes built with this
 * activity reach its private state and methods.
 */
package co.welvonix.welvonix.home.user.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.R;
import co.welvonix.utils.AccessTokenKeeper;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixTaobaoHelper;
import co.welvonix.utils.Utils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.growingio.android.sdk.agent.VdsAgent;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.CacheClearOnSubscribe;
import unnamed.LogoutClickListener;
import unnamed.SettingDialogListener;
import unnamed.WechatBindHandler;
import unnamed.CacheClearSubscriber;
import unnamed.SettingClickListener;
import unnamed.WeiboBindCallback;

public class SettingActivity extends BaseActivity {

    private LinearLayout layoutList1;
    private LinearLayout layoutList2;
    private LinearLayout layoutList3;
    private LinearLayout layoutList4;
    private LinearLayout commitButton;
    /**
     * Built when the activity is constructed and handed out only through getDialogClickListener;
     * its behavior lives in SettingDialogListener.
     */
    private WelvonixDialogClickListener dialogClickListener = new SettingDialogListener(SettingActivity.this);

    /**
     * Set from outside through setSsoHandler. Once set, onActivityResult forwards every result to
     * it so the Weibo single sign-on flow can finish.
     */
    private SsoHandler ssoHandler;

    /**
     * One listener instance for every row; the row's integer tag is what tells clicks apart, so
     * each tag must stay unique.
     */
    private View.OnClickListener itemClickListener = new SettingClickListener(SettingActivity.this);

    /**
     * Created and registered in onCreate, so startWechatLogin must not run before onCreate.
     */
    private IWXAPI wxApi;

    /**
     * The static helpers from here down add no logic of their own; they only expose private fields
     * and methods to classes that hold a reference to this activity.
     */
    public static WelvonixDialogClickListener getDialogClickListener(SettingActivity activity) {
        return activity.dialogClickListener;
    }

    /**
     * Stores the handler and returns the same object, so a caller can assign and use it in one
     * expression.
     */
    public static SsoHandler setSsoHandler(SettingActivity activity, SsoHandler handler) {
        activity.ssoHandler = handler;
        return handler;
    }

    public static void showTaobaoBound(SettingActivity activity) {
        activity.showTaobaoBound();
    }

    public static LinearLayout getLayoutList1(SettingActivity activity) {
        return activity.layoutList1;
    }

    public static SsoHandler getSsoHandler(SettingActivity activity) {
        return activity.ssoHandler;
    }

    public static void startWechatLoginFrom(SettingActivity activity) {
        activity.startWechatLogin();
    }

    public static void clearCacheFrom(SettingActivity activity) {
        activity.clearCache();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_setting);
        setActionBarTitle(R.string.setting);

        // The same app id must be used for the API instance and for registration. Otherwise the
        // SendAuth request in startWechatLogin is not routed back to this app.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        layoutList1 = (LinearLayout)findViewById(R.id.setting_list_1);
        layoutList2 = (LinearLayout)findViewById(R.id.setting_list_2);
        layoutList3 = (LinearLayout)findViewById(R.id.setting_list_3);
        layoutList4 = (LinearLayout)findViewById(R.id.setting_list_4);
        commitButton = (LinearLayout)findViewById(R.id.button_commit);

        // Row order is fixed, with divider views between rows. The tag lookups in onResume,
        // onActivityResult and showTaobaoBound search layoutList1 for tags 2, 3 and 13, so those
        // rows must stay in this container.
        layoutList1.addView(createPlatformRow(1));
        layoutList1.addView(createDivider());
        layoutList1.addView(createPlatformRow(2));
        layoutList1.addView(createDivider());
        layoutList1.addView(createPlatformRow(3));
        layoutList1.addView(createDivider());
        layoutList1.addView(createPlatformRow(13));

        // Tags 5 to 12 go to the remaining rows; tag 4 comes from createSoundItem and tag 10 from
        // createUpdateItem, the two rows that also show a value text.
        layoutList2.addView(createSettingRow(R.drawable.setting_black_room, R.string.setting_black_room, 5));
        layoutList2.addView(createDivider());
        layoutList2.addView(createSoundItem());

        // The password row appears only when a phone number is bound. A phoneid of "0" counts as
        // unbound, the same rule used for the mobile row. The divider is added inside the check,
        // so no stray divider is left when the row is absent.
        String phoneid = getMyInfo().phoneid;
        if (phoneid != null
                && !TextUtils.isEmpty(phoneid)
                && !phoneid.equals("0")) {
            layoutList2.addView(createDivider());
            layoutList2.addView(createSettingRow(R.drawable.setting_password, R.string.setting_password, 6));
        }

        layoutList3.addView(createSettingRow(R.drawable.setting_feedback, R.string.setting_feedback, 7));
        layoutList3.addView(createDivider());
        layoutList3.addView(createSettingRow(R.drawable.setting_support, R.string.setting_rate, 8));
        layoutList3.addView(createDivider());
        layoutList3.addView(createSettingRow(R.drawable.setting_userhelp, R.string.setting_help, 9));
        layoutList3.addView(createDivider());
        layoutList3.addView(createUpdateItem());
        layoutList3.addView(createDivider());
        layoutList3.addView(createSettingRow(R.drawable.setting_clean, R.string.setting_clear, 11));

        layoutList4.addView(createSettingRow(R.drawable.setting_about, R.string.setting_about, 12));

        // Logout behavior lives entirely in LogoutClickListener.
        commitButton.setOnClickListener(new LogoutClickListener(SettingActivity.this));
    }

    /**
     * Inflates one row, tags it with the platform number and fills icon, title and status from
     * getMyInfo. A bound account gets the orange icon and the account name; an unbound one gets
     * the plain icon and the not_bind text. Any number other than 1, 2, 3 or 13 leaves the
     * layout's default content. The arrow is hidden on all platform rows.
     */
    private View createPlatformRow(int platform) {
        // Inflated with no parent and without attaching, so the row's layout params are set when
        // addView places it.
        View item = mActivity.getLayoutInflater().inflate(R.layout.list_platform_setting, null, false);
        item.setTag(platform);
        item.setOnClickListener(itemClickListener);

        ImageView image = (ImageView)item.findViewById(R.id.image);
        ImageView arrow = (ImageView)item.findViewById(R.id.arrow);
        TextView title = (TextView)item.findViewById(R.id.title);
        TextView platformText = (TextView)item.findViewById(R.id.platform);

        arrow.setVisibility(View.GONE);

        switch (platform) {
            // 新浪微博平台
            case 1:
                String weibo = getMyInfo().social_name;
                if (weibo != null && !TextUtils.isEmpty(weibo)) {
                    image.setImageResource(R.drawable.setting_weibo_orange);
                    platformText.setText(weibo);
                } else {
                    image.setImageResource(R.drawable.setting_weibo);
                    platformText.setText(R.string.not_bind);
                }
                title.setText(R.string.setting_weibo);
                break;
            // 手机平台
            case 2:
                String mobile = getMyInfo().phoneid;
                // A phoneid of "0" is treated like an empty one. onCreate and onActivityResult
                // apply the same three-part check, so the rules must be changed together.
                if (mobile != null && !TextUtils.isEmpty(mobile) && !mobile.equals("0")) {
                    image.setImageResource(R.drawable.setting_mobile_orange);
                    platformText.setText(mobile);
                } else {
                    image.setImageResource(R.drawable.setting_mobile);
                    platformText.setText(R.string.not_bind);
                }
                title.setText(R.string.setting_mobile);
                break;
            // 淘宝平台
            case 3:
                String taobaoNickName = getMyInfo().taobao_nick_name;
                // Taobao and WeChat use Utils.isStringNotNull instead of the explicit null and
                // empty checks used for Weibo and mobile.
                if (Utils.isStringNotNull(taobaoNickName)) {
                    image.setImageResource(R.drawable.setting_taobao_orange);
                    platformText.setText(taobaoNickName);
                } else {
                    image.setImageResource(R.drawable.setting_taobao);
                    platformText.setText(R.string.not_bind);
                }
                title.setText(R.string.setting_taobao);
                break;

            case 13:
                String wechatName = getMyInfo().weixin_name;
                if (Utils.isStringNotNull(wechatName)) {
                    image.setImageResource(R.drawable.setting_wechat_orange);
                    platformText.setText(wechatName);
                } else {
                    image.setImageResource(R.drawable.setting_wechat);
                    platformText.setText(R.string.not_bind);
                }
                title.setText(R.string.setting_wechat);
                break;

            default:
                break;
        }

        return item;
    }

    /**
     * Runs after a Taobao bind succeeds. It toasts the new nick name and
     * repaints the Taobao row, tag 3.
     */
    private void showTaobaoBound() {
        String string = "绑定淘宝账号【" + getMyInfo().taobao_nick_name + "】成功！";
        Toast t = Toast.makeText(context, string, Toast.LENGTH_SHORT);
        if (t instanceof Toast) {
            VdsAgent.showToast(t);
        } else {
            t.show();
        }
        ImageView image;
        TextView platformText;
        image = (ImageView) layoutList1.findViewWithTag(3).findViewById(R.id.image);
        platformText = (TextView) layoutList1.findViewWithTag(3).findViewById(R.id.platform);
        // Each view is checked separately so the error report says which lookup came back null; in
        // either case nothing is repainted.
        if (image == null) {
            Utils.reportErrorToBugly("SettingActivity : image = null");
        } else if (platformText == null) {
            Utils.reportErrorToBugly("SettingActivity : platform = null");
        } else {
            image.setImageResource(R.drawable.setting_taobao_orange);
            platformText.setText(getMyInfo().taobao_nick_name);
        }
    }

    /**
     * Builds a separator one pixel high (the height is in pixels, not dp) and full width, with a
     * 62dp left inset converted through dp2px so the line starts after the row icon.
     */
    private View createDivider() {
        View bar = new View(context);
        bar.setBackgroundColor(getResources().getColor(R.color.welvonix_divider_light));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        params.setMargins(Utils.dp2px(context, 62), 0, 0, 0);
        bar.setLayoutParams(params);
        return bar;
    }

    /**
     * Runs each time the screen returns, so changes made on the sound screen or through a WeChat
     * bind appear without rebuilding the rows.
     */
    @Override
    public void onResume() {
        super.onResume();
        View item;
        ImageView image;
        TextView title;
        TextView platformText;

        // Tag 4 is looked up in layoutList2 because createSoundItem's row was added there.
        item = layoutList2.findViewWithTag(4);
        platformText = (TextView)item.findViewById(R.id.platform);
        // bell_id maps 0 to dog, 1 to cat, and anything else to "other". This mirrors
        // SoundSettingActivity.selectBell and createSoundItem.
        SharedPreferences prefs = context.getSharedPreferences("sound_setting", Context.MODE_PRIVATE);
        int bell_id = prefs.getInt("bell_id", 0);
        if (bell_id == 0) {
            platformText.setText("汪汪犬吠");
        } else if (bell_id == 1) {
            platformText.setText("喵了个咪");
        } else {
            platformText.setText("其他萌声");
        }

        // Repaints the WeChat row with the same rules as case 13 in createPlatformRow, because
        // weixin_name may have changed while the screen was hidden.
        item = layoutList1.findViewWithTag(13);
        image = (ImageView) item.findViewById(R.id.image);
        title = (TextView) item.findViewById(R.id.title);
        platformText = (TextView) layoutList1.findViewWithTag(13).findViewById(R.id.platform);

        String wechatName = getMyInfo().weixin_name;
        if (Utils.isStringNotNull(wechatName)) {
            image.setImageResource(R.drawable.setting_wechat_orange);
            platformText.setText(wechatName);
        } else {
            image.setImageResource(R.drawable.setting_wechat);
            platformText.setText(R.string.not_bind);
        }
        title.setText(R.string.setting_wechat);

        SharedPreferences settings = getSharedPreferences("wechat_token", Context.MODE_PRIVATE);
        String wechatToken = settings.getString("token", "");
        // A non-empty stored token means a WeChat authorization came back since the last visit.
        // The preferences are cleared before posting, so the next onResume does not send the same
        // code again. After a progress dialog is shown, the body
        // {"platform":"weixin","code":token} goes to "bind" and WechatBindHandler handles the
        // reply.
        if (Utils.isStringNotNull(wechatToken)) {
            mLog("SettingActivity token received");
            SharedPreferences.Editor editor = settings.edit();
            editor.clear();
            editor.apply();
            showMyDialog(R.string.binding_wechat, true);
            JSONObject args = new JSONObject();
            try {
                args.put("platform", "weixin");
                args.put("code", wechatToken);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            WelvonixHttpClient.post(mActivity, "bind", args.toString(), new WechatBindHandler(SettingActivity.this));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the Taobao helper singleton when this screen is destroyed.
        WelvonixTaobaoHelper.getInstance().release();
    }

    /**
     * Shows a dialog, then runs CacheClearOnSubscribe on the io scheduler; CacheClearSubscriber
     * receives the result on the main thread. The subscription is passed to addSubscription.
     */
    private void clearCache() {
        showMyDialog(false);

        addSubscription(Observable.create(CacheClearOnSubscribe.create(SettingActivity.this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CacheClearSubscriber(SettingActivity.this)));
    }

    /**
     * Runs on the io scheduler from clearCache. onCompleted is the only signal sent, and it
     * is sent after both clears return.
     */
    private void clearCaches2(Subscriber subscriber) {
        Fresco.getImagePipeline().clearCaches();
        Utils.clearRadarImage(mActivity);
        // If either clear throws, this line is never reached and the exception goes to the caller
        // instead of onCompleted.
        subscriber.onCompleted();
    }

    /**
     * Builds a plain row with only an icon and a title; the value text keeps its layout default.
     * The tag must be unique within its group so the shared listener and findViewWithTag can tell
     * rows apart.
     */
    private View createSettingRow(int imageId, int titleId, int tag) {
        View item = mActivity.getLayoutInflater().inflate(R.layout.list_platform_setting, null, false);
        item.setTag(tag);
        item.setOnClickListener(itemClickListener);

        ImageView image = (ImageView)item.findViewById(R.id.image);
        TextView title = (TextView)item.findViewById(R.id.title);

        image.setImageResource(imageId);
        title.setText(titleId);

        return item;
    }

    private View createSoundItem() {
        View item = mActivity.getLayoutInflater().inflate(R.layout.list_platform_setting, null, false);
        item.setTag(4);
        item.setOnClickListener(itemClickListener);

        ImageView image = (ImageView)item.findViewById(R.id.image);
        TextView title = (TextView)item.findViewById(R.id.title);
        TextView platformText = (TextView)item.findViewById(R.id.platform);

        image.setImageResource(R.drawable.setting_sound);
        title.setText(R.string.setting_sound);

        // Reads the same file and key that SoundSettingActivity.selectBell writes. The default of
        // 0 shows the dog label before any choice has been saved.
        SharedPreferences prefs = context.getSharedPreferences("sound_setting", Context.MODE_PRIVATE);
        int bell_id = prefs.getInt("bell_id", 0);
        if (bell_id == 0) {
            platformText.setText("汪汪犬吠");
        } else if (bell_id == 1) {
            platformText.setText("喵了个咪");
        } else {
            platformText.setText("其他萌声");
        }

        return item;
    }

    private View createUpdateItem() {
        View item = mActivity.getLayoutInflater().inflate(R.layout.list_platform_setting, null, false);
        item.setTag(10);
        item.setOnClickListener(itemClickListener);

        ImageView image = (ImageView)item.findViewById(R.id.image);
        TextView title = (TextView)item.findViewById(R.id.title);
        TextView platformText = (TextView)item.findViewById(R.id.platform);

        image.setImageResource(R.drawable.setting_upgrade);
        title.setText(R.string.setting_update);
        // If the version name can't be read, the error is only printed and the row is still added
        // with its default text.
        try {
            platformText.setText(Utils.getVersionName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Without WeChat installed, only a toast is shown. Otherwise wechatType 8 is stored in the
     * "wechatActivity" preferences before the request is sent, so the value is already saved when
     * the response arrives.
     */
    private void startWechatLogin() {
        if (!wxApi.isWXAppInstalled()) {
            Toast t = Toast.makeText(context, R.string.wechat_not_install, Toast.LENGTH_SHORT);
            if (t instanceof Toast) {
                VdsAgent.showToast(t);
            } else {
                t.show();
            }
        } else {
            SharedPreferences.Editor editor = context.getSharedPreferences("wechatActivity", Context.MODE_PRIVATE).edit();
            editor.putInt("wechatType", 8);
            editor.apply();
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "";
            wxApi.sendReq(req);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 20 with RESULT_OK repaints the mobile row (tag 2) from the current info,
        // using the same three-part bound check as createPlatformRow.
        if (resultCode == RESULT_OK && requestCode == 20) {
            String mobile = getMyInfo().phoneid;
            TextView platformText = (TextView)layoutList1.findViewWithTag(2).findViewById(R.id.platform);
            ImageView image = (ImageView)layoutList1.findViewWithTag(2).findViewById(R.id.image);
            if (mobile != null && !TextUtils.isEmpty(mobile) && !mobile.equals("0")) {
                image.setImageResource(R.drawable.setting_mobile_orange);
                platformText.setText(mobile);
            } else {
                image.setImageResource(R.drawable.setting_mobile);
                platformText.setText(R.string.not_bind);
            }
        }
        // Every result is passed on, whatever its request code, once ssoHandler has been set.
        if (ssoHandler != null){
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Lets outside code run clearCaches2 with its own subscriber.
     */
    public static void clearCachesFrom(SettingActivity activity, Subscriber subscriber) {
        activity.clearCaches2(subscriber);
    }

    /**
     * Handles the Weibo authorization result. A valid session shows a progress dialog, saves the
     * token through AccessTokenKeeper and posts uid, token and expiry to "bind", with
     * WeiboBindCallback handling the reply. An invalid session shows a long toast instead.
     */
    public class SinaAuthListener implements WeiboAuthListener {

        /**
         * Exposes the outer activity to WeiboBindCallback, which receives this listener and not
         * the activity.
         */
        public final SettingActivity settingActivity = SettingActivity.this;

        @Override
        public void onComplete(Bundle values) {
            Oauth2AccessToken accessToken = Oauth2AccessToken.parseAccessToken(values);
            if (accessToken.isSessionValid()) {
                showMyDialog(R.string.binding_weibo, true);
                AccessTokenKeeper.writeAccessToken(mActivity, accessToken);
                JSONObject args = new JSONObject();
                try {
                    args.put("platform", "sina");
                    args.put("pid", accessToken.getUid());
                    args.put("token", accessToken.getToken());
                    // The expiry time is sent as a decimal string, not a JSON number.
                    args.put("expires_date", String.valueOf(accessToken.getExpiresTime()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                WelvonixHttpClient.post(mActivity, "bind", args.toString(), new WeiboBindCallback(this));
            } else {
                String code = values.getString("code");
                String message = getString(R.string.sina_login_failed);
                // The code is added only when it is present; for example, a code "X" gives the
                // failure text, a line break, then the obtain_code_failed text followed directly
                // by "X".
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\n" + getString(R.string.obtain_code_failed) + code;
                }
                Toast t = Toast.makeText(mActivity, message, Toast.LENGTH_LONG);
                if (t instanceof Toast) {
                    VdsAgent.showToast(t);
                } else {
                    t.show();
                }
            }
        }

        @Override
        public void onWeiboException(WeiboException e) {

        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Logs only whether the "token" extra was present, never its value.
     */
    public class WechatBindReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String token = intent.getStringExtra("token");
            mLog("WechatBindReceiver : token " + (token != null ? "received" : "missing"));
        }
    }
}
