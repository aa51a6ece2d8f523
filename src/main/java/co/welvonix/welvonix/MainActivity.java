/*
 * Shows the login screen: a grid of pet photos with small owner photos, filled from the "loginpet"
 * request, plus Weibo, WeChat and mobile text entries and an action-bar image. onCreate wires the
 * views, registers the WeChat API, builds the Weibo AuthInfo and then starts the pet download.
 * Listener and handler classes in another package receive this activity and reach its private
 * state through the static accessors. Weibo results arrive through onActivityResult, which
 * forwards them to the SsoHandler, and WeiboAuthCallback handles a finished authorization. A
 * WeChat code is picked up from shared preferences in onResume, and both logins end in a
 * "social_token" request.
 */
package co.welvonix.welvonix;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.utils.AccessTokenKeeper;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.Utils;
import co.welvonix.view.MainActivityFooter;

import com.facebook.drawee.view.SimpleDraweeView;
import com.growingio.android.sdk.agent.VdsAgent;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import unnamed.WeiboLoginClickListener;
import unnamed.LoginClickListener;
import unnamed.AboutClickListener2;
import unnamed.MainButtonClickListener;
import unnamed.PetListHandler3;
import unnamed.WeixinLoginHandler;
import unnamed.SinaLoginHandler;

public class MainActivity extends BaseActivity {
    private LinearLayout weiboLayout;
    private TextView mobileText;
    private LinearLayout wechatLayout;
    /**
     * Both lists are indexed by the same grid position; the adapter takes its count from
     * personImageUrls and expects petImageUrls to hold at least as many entries.
     */
    private List<String> personImageUrls;
    private List<String> petImageUrls;

    private IWXAPI wxApi;
    private AuthInfo authInfo;
    /**
     * Stays null until a listener stores one via setSsoHandler, and onActivityResult skips
     * forwarding while it is null.
     */
    private SsoHandler ssoHandler;
    /**
     * Set by WeiboAuthCallback.onComplete from the returned Bundle.
     */
    private Oauth2AccessToken accessToken;

    private GridView gridView;
    private ImageAdapter imageAdapter;

    // Accessors used by the listener and handler classes
    public static GridView setGridView(MainActivity activity, GridView gridView) {
        activity.gridView = gridView;
        return gridView;
    }

    public static ImageAdapter setImageAdapter(MainActivity activity, ImageAdapter imageAdapter) {
        activity.imageAdapter = imageAdapter;
        return imageAdapter;
    }

    public static AuthInfo getAuthInfo(MainActivity activity) {
        return activity.authInfo;
    }

    public static SsoHandler setSsoHandler(MainActivity activity, SsoHandler ssoHandler) {
        activity.ssoHandler = ssoHandler;
        return ssoHandler;
    }

    public static SsoHandler getSsoHandler(MainActivity activity) {
        return activity.ssoHandler;
    }

    /**
     * Starts the WeChat login flow; it only delegates to the private
     * startWechatLogin.
     */
    public static void invokeWechatLogin(MainActivity activity) {
        activity.startWechatLogin();
    }

    /**
     * Returns the activity's own list object, so entries added through it are seen by the adapter.
     */
    public static List getPetImageUrls(MainActivity activity) {
        return activity.petImageUrls;
    }

    public static List getPersonImageUrls(MainActivity activity) {
        return activity.personImageUrls;
    }

    public static ImageAdapter getImageAdapter(MainActivity activity) {
        return activity.imageAdapter;
    }

    public static GridView getGridView(MainActivity activity) {
        return activity.gridView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        hideActionBarBackButton();
        showActionBarLogo();
        setActionBarImage(R.drawable.welvonix_info);
        setIsBackToMainpage(false);
        weiboLayout = (LinearLayout) findViewById(R.id.layout_weibo);
        mobileText = (TextView) findViewById(R.id.text_moblie);
        wechatLayout = (LinearLayout) findViewById(R.id.layout_wechat);
        personImageUrls = new LinkedList<>();
        petImageUrls = new LinkedList<>();

        // The WeChat API is registered once per creation, before any click can reach
        // startWechatLogin and call sendReq on it.
        wxApi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID");
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        // The scope string lists the Weibo permissions requested, and the redirect address must
        // match the one configured for the app key.
        authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "http://www.petapp.example/sina_weibo_redirect",
                "email,direct_messages_read,direct_messages_write,follow_app_official_microblog");

        weiboLayout.setOnClickListener(new WeiboLoginClickListener(this));
        mobileText.setOnClickListener(new LoginClickListener(this));
        actionbar_image.setOnClickListener(new AboutClickListener2(this));
        wechatLayout.setOnClickListener(new MainButtonClickListener(this));

        // The pet list request starts as soon as the views exist, and its handler is given this
        // activity.
        loadLoginPets();
    }

    private void loadLoginPets() {
        WelvonixHttpClient.get(mActivity, "loginpet", null, new PetListHandler3(this));
    }

    /**
     * Shows a toast when the WeChat app is absent; otherwise it records wechatType 7 in the
     * "wechatActivity" preferences and sends an authorization request for the snsapi_userinfo
     * scope.
     */
    private void startWechatLogin() {
        if (!wxApi.isWXAppInstalled()) {
            Toast toast = Toast.makeText(context, R.string.wechat_not_install, Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        } else {
            SharedPreferences wechatActivity = context.getSharedPreferences("wechatActivity", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = wechatActivity.edit();
            editor.putInt("wechatType", 7);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the value is readable right after this call within the same process.
            editor.apply();

            final SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = "";
            wxApi.sendReq(req);
        }
    }

    class ImageHolder {
        SimpleDraweeView petImage;
        SimpleDraweeView personImage;
    }

    /**
     * Grid adapter with one cell per person URL; when the footer is enabled, the last cell shows a
     * MainActivityFooter instead of that position's images.
     */
    public class ImageAdapter extends BaseAdapter {
        private MainActivityFooter footerView;
        /**
         * Off by default, so every position shows images until setFootreViewEnable(true) is
         * called.
         */
        private boolean footerEnabled = false;

        /**
         * Does nothing until getView has created the footer.
         */
        public void setFooterViewStatus(int status) {
            if (footerView != null) {
                footerView.setStatus(status);
            }
        }

        public void setFootreViewEnable(boolean enabled) {
            footerEnabled = enabled;
        }

        @Override
        public int getCount() {
            return getPersonImageUrls(MainActivity.this).size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            // Example: with 10 URLs and the footer enabled, position 9 gets the footer and
            // positions 0 to 8 get images.
            if (footerEnabled && position == getPersonImageUrls(MainActivity.this).size() - 1) {
                // The footer is created once and reused, sized to the full screen width so it
                // spans the grid.
                if (footerView == null) {
                    footerView = new MainActivityFooter(parent.getContext());
                    AbsListView.LayoutParams params = new AbsListView.LayoutParams(Utils.getScreenWidth(context), AbsListView.LayoutParams.WRAP_CONTENT);
                    footerView.setLayoutParams(params);
                }
                setFooterViewStatus(MainActivityFooter.SHOW);
                view = footerView;
            } else {
                ImageHolder holder;
                // A recycled footer carries no ImageHolder tag, so it cannot serve as an image
                // cell, and a fresh cell is inflated instead.
                if (convertView == null || convertView == footerView) {
                    LayoutInflater inflater = getLayoutInflater();
                    view = inflater.inflate(R.layout.gridview_image, parent, false);
                    holder = new ImageHolder();
                    assert view != null;
                    holder.petImage = (SimpleDraweeView) view.findViewById(R.id.image_pet);
                    holder.personImage = (SimpleDraweeView) view.findViewById(R.id.image_person);
                    view.setTag(holder);
                } else {
                    view = convertView;
                    holder = (ImageHolder) view.getTag();
                }
                // A size suffix is appended to each base URL, giving a 200x200 pet crop and a
                // 50x50 person crop, with both lists read at the same position.
                Uri uri = Uri.parse((String) getPetImageUrls(MainActivity.this).get(position) + "/CenterSquare200x200");
                holder.petImage.setImageURI(uri);
                uri = Uri.parse((String) getPersonImageUrls(MainActivity.this).get(position) + "/CenterSquare50x50");
                holder.personImage.setImageURI(uri);
            }
            return view;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Weibo SSO returns its result to this activity, so the result is passed on to the handler
        // once one has been set.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // Back moves the whole task to the background instead of finishing this activity, so the
        // login screen stays alive.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    public void onResume() {
        super.onResume();
        // accessToken方式登录
        SharedPreferences sharedPreferences = getSharedPreferences("wechat_token", MODE_PRIVATE);
        // A non-empty value under "token" starts a WeChat login each time the screen resumes.
        String wechatToken = sharedPreferences.getString("token", "");
        if (Utils.isStringNotNull(wechatToken)) {
            showMyDialog(R.string.logining, true);
            // The stored code is cleared before the request is sent, so a later resume does not
            // submit the same code again.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.clear();
            editor.apply();

            HashMap<String, String> parameter = new HashMap<>();
            parameter.put("platform", "weixin");
            parameter.put("code", wechatToken);
            // The code travels as the "code" parameter with platform "weixin", and
            // WeixinLoginHandler receives the reply.
            WelvonixHttpClient.get(mActivity, "social_token", parameter, new WeixinLoginHandler(this));
        }
    }

    public class WeiboAuthCallback implements WeiboAuthListener {
        /**
         * Exposes the enclosing activity as a field of the callback.
         */
        public final MainActivity mainActivity = MainActivity.this;

        @Override
        public void onComplete(Bundle values) {
            // 从 Bundle 中解析 Token
            accessToken = Oauth2AccessToken.parseAccessToken(values);
            // Only a valid session is saved and exchanged; the request carries uid, token and
            // expiry time, the expiry turned into a decimal string, with platform "sina".
            if (accessToken.isSessionValid()) {
                showMyDialog(R.string.logining, true);
                // 保存 Token
                AccessTokenKeeper.writeAccessToken(mActivity, accessToken);
                HashMap<String, String> parameter = new HashMap<>();
                parameter.put("platform", "sina");
                parameter.put("pid", accessToken.getUid());
                parameter.put("access_token", accessToken.getToken());
                parameter.put("expires_date", String.valueOf(accessToken.getExpiresTime()));
                WelvonixHttpClient.get(mActivity, "social_token", parameter, new SinaLoginHandler(this));
            } else {
                // On an invalid session the Bundle may carry a "code" entry, which is appended on
                // a new line of the failure message when present.
                String code = values.getString("code");
                String message = getString(R.string.sina_login_failed);
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\n" + getString(R.string.obtain_code_failed) + code;
                }
                Toast toast = Toast.makeText(mActivity, message, Toast.LENGTH_LONG);
                if (!(toast instanceof Toast)) {
                    toast.show();
                } else {
                    VdsAgent.showToast(toast);
                }
            }
        }

        /**
         * Cancelling authorization leaves the screen unchanged and shows no message.
         */
        @Override
        public void onCancel() {
        }

        @Override
        public void onWeiboException(WeiboException e) {
            // The exception message is appended directly to the localized prefix.
            Toast toast = Toast.makeText(mActivity, getString(R.string.auth_exception) + e.getMessage(), Toast.LENGTH_LONG);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
        }
    }

}
