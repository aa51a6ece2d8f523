/*
 * Builds the settings screen as four groups of inflated rows plus a logout view, and keeps the
 * account rows in step with the linked account names held in getMyInfo(). Each row carries an
 * integer tag, one shared click listener serves every row, and later code finds rows again by
 * those tags to refresh them. onResume re-reads the ringtone preference; if a WeChat token was
 * left in shared preferences, it clears the token and posts a bind request. Static accessors
 * expose private state to listener classes in another package, and onActivityResult refreshes the
 * phone row and forwards results to the Weibo SSO handler.
 */
package co.welvonix.welvonix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;

import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BindDialogListener;
import unnamed.ButtonClickListener2;
import unnamed.RowClickListener;
import unnamed.WechatBindCallback;

/**
 * Row tags in use are 1, 2, 3 and 13 for account rows, 4 to 6 for the bind group, 7 to 11 for
 * settings and 12 for about. The tags must stay unique within a group, because findViewWithTag
 * returns the first match.
 */
public class SettingActivity extends BaseActivity {
    private LinearLayout accountLayout;
    private LinearLayout bindLayout;
    private LinearLayout settingsLayout;
    private LinearLayout aboutLayout;
    private LinearLayout logoutView;
    /**
     * Created with this activity and handed out through getDialogListener, so every caller shares
     * one instance.
     */
    private WelvonixDialogClickListener dialogListener = new BindDialogListener(this);
    /**
     * One listener for all rows; the row view it receives is told apart only by its integer tag.
     */
    private View.OnClickListener rowClickListener = new RowClickListener(this);
    /**
     * Created and registered in onCreate before any row exists, so sendWechatAuth can rely on it
     * being non-null.
     */
    private IWXAPI wxApi;
    /**
     * Stays null until a listener stores one through setSsoHandler; onActivityResult forwards
     * results only while it is set.
     */
    private SsoHandler ssoHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130903127);
        setActionBarTitle(2131100269);

        // The same app id string is passed to createWXAPI and registerApp, so changing one without
        // the other would break registration.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");

        accountLayout = (LinearLayout) findViewById(R.id.settings_account_layout);

        bindLayout = (LinearLayout) findViewById(R.id.settings_bind_layout);

        settingsLayout = (LinearLayout) findViewById(R.id.settings_settings_layout);

        aboutLayout = (LinearLayout) findViewById(R.id.settings_about_layout);

        logoutView = (LinearLayout) findViewById(R.id.settings_logout_layout);

        // Tags 1, 2, 3 and 13 are set here; onResume, showTaobaoBound and onActivityResult later
        // look up rows 13, 3 and 2 by these tags.
        accountLayout.addView(createAccountRow(1));
        accountLayout.addView(createDivider());
        accountLayout.addView(createAccountRow(2));
        accountLayout.addView(createDivider());
        accountLayout.addView(createAccountRow(3));
        accountLayout.addView(createDivider());
        accountLayout.addView(createAccountRow(13));

        bindLayout.addView(createSettingRow(2130839672, 2131100271, 5));
        bindLayout.addView(createDivider());
        bindLayout.addView(createBellRow());

        // A phone id of "0" counts as unbound, just like null or empty. In that case the extra
        // bind row tagged 6 and its divider are not added.
        String phone = getMyInfo().phoneid;
        if (phone != null && !TextUtils.isEmpty(phone) && !phone.equals("0")) {
            bindLayout.addView(createDivider());
            bindLayout.addView(createSettingRow(2130839678, 2131100276, 6));
        }

        settingsLayout.addView(createSettingRow(2130839674, 2131100273, 7));
        settingsLayout.addView(createDivider());
        settingsLayout.addView(createSettingRow(2130839681, 2131100278, 8));
        settingsLayout.addView(createDivider());
        settingsLayout.addView(createSettingRow(2130839686, 2131100274, 9));
        settingsLayout.addView(createDivider());
        settingsLayout.addView(createVersionRow());
        settingsLayout.addView(createDivider());
        settingsLayout.addView(createSettingRow(2130839673, 2131100272, 11));

        aboutLayout.addView(createSettingRow(2130839671, 2131100270, 12));

        logoutView.setOnClickListener(new ButtonClickListener2(this));
    }

    @SuppressLint("InflateParams")
    private View createAccountRow(int id) {
        // Inflated with a null parent and attachToRoot false, so the row gets layout params only
        // when addView places it.
        View account = mActivity.getLayoutInflater().inflate(2130903271, null, false);
        account.setTag(id);
        account.setOnClickListener(rowClickListener);
        ImageView image = (ImageView) account.findViewById(R.id.settings_item_image);
        ImageView nextImage = (ImageView) account.findViewById(R.id.settings_item_next);
        TextView name = (TextView) account.findViewById(R.id.settings_item_text);
        TextView platform = (TextView) account.findViewById(R.id.settings_item_platform);
        // Account rows hide the trailing arrow, while rows from createSettingRow leave it as
        // inflated.
        nextImage.setVisibility(View.GONE);
        // Each case shows the linked name with the "bound" icon, or a placeholder string with the
        // other icon. An id outside 1, 2, 3 and 13 returns a row with no icon or text set.
        switch (id) {
        case 1:
            String user = getMyInfo().social_name;
            // Cases 1 and 2 test null and emptiness directly, and case 2 also treats "0" as empty.
            // Cases 3 and 13 use Utils.isStringNotNull instead.
            if (user != null && !TextUtils.isEmpty(user)) {
                image.setImageResource(2130839690);
                platform.setText(user);
            } else {
                image.setImageResource(2130839689);
                platform.setText(2131100175);
            }
            name.setText(2131100283);
            break;
        case 2:
            String phone = getMyInfo().phoneid;
            if (phone != null && !TextUtils.isEmpty(phone) && !phone.equals("0")) {
                image.setImageResource(2130839676);
                platform.setText(phone);
            } else {
                image.setImageResource(2130839675);
                platform.setText(2131100175);
            }
            name.setText(2131100275);
            break;
        case 3:
            String taobao = getMyInfo().taobao_nick_name;
            if (Utils.isStringNotNull(taobao)) {
                image.setImageResource(2130839683);
                platform.setText(taobao);
            } else {
                image.setImageResource(2130839682);
                platform.setText(2131100175);
            }
            name.setText(2131100280);
            break;
        case 13:
            String qq = getMyInfo().weixin_name;
            if (Utils.isStringNotNull(qq)) {
                image.setImageResource(2130839688);
                platform.setText(qq);
            } else {
                image.setImageResource(2130839687);
                platform.setText(2131100175);
            }
            name.setText(2131100282);
            break;
        }
        return account;
    }

    private void showTaobaoBound() {
        Toast.makeText(context, "绑定淘宝账号【" + getMyInfo().taobao_nick_name + "】成功！", Toast.LENGTH_SHORT).show();
        // Relies on onCreate having added the row tagged 3. If either child view is missing, a log
        // is reported with reportLogToUmeng and the row is left unchanged.
        ImageView image = (ImageView) accountLayout.findViewWithTag(3).findViewById(R.id.settings_item_image);
        TextView platform = (TextView) accountLayout.findViewWithTag(3).findViewById(R.id.settings_item_platform);
        if (image == null) {
            reportLogToUmeng("SettingActivity : image = null");
        } else if (platform == null) {
            reportLogToUmeng("SettingActivity : platform = null");
        } else {
            image.setImageResource(2130839683);
            platform.setText(getMyInfo().taobao_nick_name);
        }
    }

    // Accessors used by the listener classes outside this package
    public static WelvonixDialogClickListener getDialogListener(SettingActivity activity) {
        return activity.dialogListener;
    }

    /**
     * Returns the handler it stores, so a caller can assign and use it in one expression.
     */
    public static SsoHandler setSsoHandler(SettingActivity activity, SsoHandler handler) {
        activity.ssoHandler = handler;
        return handler;
    }

    public static void onTaobaoBound(SettingActivity activity) {
        activity.showTaobaoBound();
    }

    public static LinearLayout getAccountLayout(SettingActivity activity) {
        return activity.accountLayout;
    }

    private View createDivider() {
        View view = new View(context);
        view.setBackgroundColor(getResources().getColor(2131427385));
        // Height is 1 pixel and width fills the parent. The 62 dp left margin is converted to
        // pixels for the screen density, so the line starts indented.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        int offset = Utils.dp2px(context, (float) 62.0);
        params.setMargins(offset, 0, 0, 0);
        view.setLayoutParams(params);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rows 4 and 13 exist because onCreate always runs before the first onResume. The bell
        // label is re-read here so that a change made on another screen shows when the user
        // returns.
        View rowView = bindLayout.findViewWithTag(4);
        TextView textView = (TextView) rowView.findViewById(R.id.settings_item_platform);
        SharedPreferences sp = context.getSharedPreferences("sound_setting", Context.MODE_PRIVATE);
        int bellId = sp.getInt("bell_id", 0);
        // bell_id 0 picks the first label and 1 the second; any other value, for example 2, falls
        // to the third. A missing key defaults to 0.
        if (bellId == 0) {
            textView.setText("汪汪犬吠");
        } else if (bellId == 1) {
            textView.setText("喵了个咪");
        } else {
            textView.setText("其他萌声");
        }

        // Refresh the WeChat account row
        View weixinView = accountLayout.findViewWithTag(13);
        ImageView weixinImage = (ImageView) weixinView.findViewById(R.id.settings_item_image);
        TextView weixinName = (TextView) weixinView.findViewById(R.id.settings_item_text);
        TextView weixinPlatform = (TextView) accountLayout.findViewWithTag(13).findViewById(R.id.settings_item_platform);
        String weixin = getMyInfo().weixin_name;
        if (Utils.isStringNotNull(weixin)) {
            weixinImage.setImageResource(2130839688);
            weixinPlatform.setText(weixin);
        } else {
            weixinImage.setImageResource(2130839687);
            weixinPlatform.setText(2131100175);
        }
        weixinName.setText(2131100282);
        SharedPreferences wechatSp = getSharedPreferences("wechat_token", MODE_PRIVATE);
        String token = wechatSp.getString("token", "");
        // The stored token is cleared before the request is posted, so a later onResume does not
        // send the same code twice.
        if (Utils.isStringNotNull(token)) {
            mLog("SettingActivity token received");
            SharedPreferences.Editor editor = wechatSp.edit();
            editor.clear();
            editor.apply();
            showMyDialog(2131099923, true);
            // The body becomes {"platform":"weixin","code":<token>}. A JSONException is only
            // printed, and the request is still posted with whatever fields were added.
            JSONObject json = new JSONObject();
            try {
                json.put("platform", "weixin");
                json.put("code", token);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // showMyDialog above opens a dialog before this post; the reply is handled by
            // WechatBindCallback.
            WelvonixHttpClient.post(mActivity, "bind", json.toString(), new WechatBindCallback(this));
        }
    }

    public static class WechatBindReceiver extends BroadcastReceiver {
        private final SettingActivity activity;

        public WechatBindReceiver(SettingActivity activity) {
            this.activity = activity;
        }

        /**
         * Only logs whether the intent carried a token extra; nothing is stored or bound.
         */
        @Override
        public void onReceive(Context context, android.content.Intent intent) {
            String token = intent.getStringExtra("token");
            activity.mLog("WechatBindReceiver : token received = " + (token != null));
        }
    }

    @SuppressLint("InflateParams")
    private View createSettingRow(int imageId, int textId, int position) {
        View settings = mActivity.getLayoutInflater().inflate(2130903271, null, false);
        // The position argument becomes the tag that the shared listener and later lookups see.
        settings.setTag(position);
        settings.setOnClickListener(rowClickListener);
        ImageView image = (ImageView) settings.findViewById(R.id.settings_item_image);
        TextView name = (TextView) settings.findViewById(R.id.settings_item_text);
        image.setImageResource(imageId);
        name.setText(textId);
        return settings;
    }

    @SuppressLint("InflateParams")
    private View createBellRow() {
        View bell = mActivity.getLayoutInflater().inflate(2130903271, null, false);
        bell.setTag(4);
        bell.setOnClickListener(rowClickListener);
        ImageView image = (ImageView) bell.findViewById(R.id.settings_item_image);
        TextView name = (TextView) bell.findViewById(R.id.settings_item_text);
        TextView textView = (TextView) bell.findViewById(R.id.settings_item_platform);
        image.setImageResource(2130839680);
        name.setText(2131100279);
        // Uses the same preference and label rules as onResume, so the label is right on first
        // display before any resume refresh.
        SharedPreferences sp = context.getSharedPreferences("sound_setting", Context.MODE_PRIVATE);
        int bellId = sp.getInt("bell_id", 0);
        if (bellId == 0) {
            textView.setText("汪汪犬吠");
        } else if (bellId == 1) {
            textView.setText("喵了个咪");
        } else {
            textView.setText("其他萌声");
        }
        return bell;
    }

    @SuppressLint("InflateParams")
    private View createVersionRow() {
        View bell = mActivity.getLayoutInflater().inflate(2130903271, null, false);
        bell.setTag(10);
        bell.setOnClickListener(rowClickListener);
        ImageView image = (ImageView) bell.findViewById(R.id.settings_item_image);
        TextView name = (TextView) bell.findViewById(R.id.settings_item_text);
        TextView textView = (TextView) bell.findViewById(R.id.settings_item_platform);
        image.setImageResource(2130839684);
        name.setText(2131100281);
        // If the version name cannot be read, the exception is printed and the row is still
        // returned with its value text left as inflated.
        try {
            textView.setText(Utils.getVersionName(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bell;
    }

    public static SsoHandler getSsoHandler(SettingActivity activity) {
        return activity.ssoHandler;
    }

    public static void requestWechatAuth(SettingActivity activity) {
        activity.sendWechatAuth();
    }

    private void sendWechatAuth() {
        // When WeChat is not installed, a toast is shown and no request is sent.
        boolean available = wxApi.isWXAppInstalled();
        if (!available) {
            Toast.makeText(context, 2131100380, Toast.LENGTH_SHORT).show();
        } else {
            SharedPreferences preferences = context.getSharedPreferences("wechatActivity", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = preferences.edit();
            // Stores wechatType 8 under the wechatActivity preferences before sending the request,
            // so the value is already saved when the request goes out.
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
        if (resultCode == Activity.RESULT_OK) {
            // Only request code 20 with RESULT_OK refreshes the phone row, using the same "0 means
            // unbound" rule as createAccountRow.
            if (requestCode == 20) {
                String phone = getMyInfo().phoneid;
                TextView platform = (TextView) accountLayout.findViewWithTag(2).findViewById(R.id.settings_item_platform);
                ImageView image = (ImageView) accountLayout.findViewWithTag(2).findViewById(R.id.settings_item_image);
                if (phone != null && !TextUtils.isEmpty(phone) && !phone.equals("0")) {
                    image.setImageResource(2130839676);
                    platform.setText(phone);
                } else {
                    image.setImageResource(2130839675);
                    platform.setText(2131100175);
                }
            }
        }
        // Runs for every result, whatever the code or result, so the Weibo SSO flow receives its
        // own callbacks while a handler is set.
        if (ssoHandler != null)
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }
}
