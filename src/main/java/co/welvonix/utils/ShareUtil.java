/*
 * Posts content to Weibo and WeChat from one process-wide instance made by getInstance, which
 * keeps the first Context it receives and a registered WeChat API handle. Each Weibo method reads
 * the stored OAuth token first. With an invalid session it shows a toast or the rebind dialog.
 * Otherwise it shows a progress dialog and hands the request to StatusesAPI or WelvonixHttpClient,
 * with a listener that receives this instance and the activity. Those listeners call back through
 * the static accessors. The WeChat methods save the share type to preferences, then send a
 * SendMessageToWX request.
 */
package co.welvonix.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.welvonix.R;

import com.growingio.android.sdk.agent.VdsAgent;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.openapi.StatusesAPI;
import com.sina.weibo.sdk.openapi.models.ErrorInfo;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.HashMap;

import unnamed.WeiboShareListenerFour;
import unnamed.WeiboShareListenerOne;
import unnamed.WeiboShareListenerThree;
import unnamed.WeiboShareListenerTwo;
import unnamed.WelvonixShareHttpListenerOne;
import unnamed.WelvonixShareHttpListenerTwo;
import unnamed.ShareSettingDialogListener;

public class ShareUtil {
    /**
     * Stays null until the first getInstance call creates it.
     */
    private static ShareUtil instance = null;
    /**
     * Set once, from the first getInstance call, and never replaced. It is used for token reads,
     * preferences, toasts and SDK objects.
     */
    private Context context;
    /**
     * Created and registered in getInstance; both WeChat share methods use it.
     */
    private IWXAPI wxApi;

    // Accessors used by the share listeners
    public static Context getContext(ShareUtil util) {
        return util.context;
    }

    /**
     * Gives listener classes a way to reach the private handleWeiboError, which may open the
     * rebind dialog.
     */
    public static void forwardWeiboError(ShareUtil util, BaseActivity baseActivity, WeiboException e) {
        util.handleWeiboError(baseActivity, e);
    }

    /**
     * Private, so getInstance is the only way to get an instance.
     */
    private ShareUtil() {
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both passed the outer one from each building an instance. Later calls return
     * the same instance whatever context they pass.
     */
    public static ShareUtil getInstance(Context context) {
        if (instance == null) {
            synchronized (ShareUtil.class) {
                if (instance == null) {
                    instance = new ShareUtil();
                    instance.context = context;
                    instance.wxApi = WXAPIFactory.createWXAPI(instance.context, "YOUR_WECHAT_APP_ID");
                    instance.wxApi.registerApp("YOUR_WECHAT_APP_ID");
                }
            }
        }

        return instance;
    }

    /**
     * Posts plain text as a status. The outcome arrives later in WeiboShareListenerOne, which is
     * given this instance, the activity and shareHandler.
     */
    public void shareWeiboText(final BaseActivity baseActivity, String text, final ShareHandler shareHandler) {
        // The token is read on every call, so a rebind done elsewhere takes effect without
        // recreating this instance.
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(context);

        // With an invalid session nothing is sent: a toast asks the user to rebind, and a non-null
        // handler gets onSuccess.
        if (!accessToken.isSessionValid()) {
            Toast toast = Toast.makeText(baseActivity, R.string.need_rebind_weibo, Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
            if (shareHandler != null)
                shareHandler.onSuccess();
        } else {
            baseActivity.showMyDialog("正在分享微博", false);

            StatusesAPI statusesAPI = new StatusesAPI(context, "YOUR_WEIBO_APP_KEY", accessToken);
            statusesAPI.update(text, "0.0", "0.0", new WeiboShareListenerOne(this, baseActivity, shareHandler));
        }
    }


    /**
     * Posts text with an image given by URL instead of bitmap bytes.
     */
    public void shareWeiboImageUrl(final BaseActivity baseActivity, String text, String imageURL, final ShareHandler shareHandler) {
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(context);

        // Unlike shareWeiboText, an invalid session here opens the rebind dialog and reports
        // onFailure.
        if (!accessToken.isSessionValid()) {
            showRebindDialog(baseActivity);
            if (shareHandler != null) {
                shareHandler.onFailure();
            }
        } else {
            baseActivity.showMyDialog("正在分享微博", false);

            StatusesAPI statusesAPI = new StatusesAPI(context, "YOUR_WEIBO_APP_KEY", accessToken);
            statusesAPI.uploadUrlText(imageURL, text, null, null, null, new WeiboShareListenerTwo(this, baseActivity, shareHandler));
        }
    }

    /**
     * Uploads a bitmap with text after BitmapUtils stamps a watermark on it. A null bitmap skips
     * the watermark and goes to upload as null.
     */
    public void shareWeiboBitmap(final BaseActivity baseActivity, Bitmap bitmap, String text, final ShareHandler shareHandler) {
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(context);

        if (!accessToken.isSessionValid()) {
            showRebindDialog(baseActivity);
            if (shareHandler != null) {
                shareHandler.onFailure();
            }
        } else {
            baseActivity.showMyDialog("正在分享微博", false);

            if(bitmap != null) {
                bitmap = BitmapUtils.getWatermarkBitmap(baseActivity, bitmap);
            }
            StatusesAPI statusesAPI = new StatusesAPI(context, "YOUR_WEIBO_APP_KEY", accessToken);
            statusesAPI.upload(text, bitmap, "0.0", "0.0", new WeiboShareListenerThree(this, baseActivity, shareHandler));
        }
    }

    /**
     * Same upload as shareWeiboBitmap, but the bitmap is sent as given, with its own listener
     * class.
     */
    public void shareWeiboBitmapNoWaterMark(final BaseActivity baseActivity, Bitmap bitmap, String text, final ShareHandler shareHandler) {
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(context);

        if (!accessToken.isSessionValid()) {
            showRebindDialog(baseActivity);
            if (shareHandler != null) {
                shareHandler.onFailure();
            }
        } else {
            baseActivity.showMyDialog("正在分享微博", false);
            StatusesAPI statusesAPI = new StatusesAPI(context, "YOUR_WEIBO_APP_KEY", accessToken);
            statusesAPI.upload(text, bitmap, "0.0", "0.0", new WeiboShareListenerFour(this, baseActivity, shareHandler));
        }
    }

    /**
     * Shares through the app's backend instead of StatusesAPI: a GET to weiboshare with the given
     * id as weiboid. On an invalid session only the rebind dialog appears, and shareHandler is not
     * called.
     */
    public void shareWeiboCustom(final BaseActivity baseActivity, String weiboID, final ShareHandler shareHandler) {
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(context);
        if (!accessToken.isSessionValid()) {
            showRebindDialog(baseActivity);
        } else {
            baseActivity.showMyDialog("正在分享微博", false);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("weiboid", weiboID);
            WelvonixHttpClient.get(baseActivity, "weiboshare", params, new WelvonixShareHttpListenerOne(this, baseActivity, shareHandler));
        }
    }

    /**
     * Same backend request as shareWeiboCustom, but with a fixed weiboid, and an invalid session
     * takes shareWeiboText's toast-and-onSuccess path.
     */
    public void shareWeiboNewFeature(final BaseActivity baseActivity, final ShareHandler shareHandler) {
        Oauth2AccessToken accessToken = AccessTokenKeeper.readAccessToken(context);

        if (!accessToken.isSessionValid()) {
            Toast toast = Toast.makeText(baseActivity, R.string.need_rebind_weibo, Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
            if (shareHandler != null)
                shareHandler.onSuccess();
        } else {
            baseActivity.showMyDialog("正在分享微博", false);
            HashMap<String, String> params = new HashMap<String, String>();
            params.put("weiboid", "57456f31ab1352037698f1ec");
            WelvonixHttpClient.get(baseActivity, "weiboshare", params, new WelvonixShareHttpListenerTwo(this, baseActivity, shareHandler));
        }
    }

    /**
     * The dialog listener receives this instance and the activity, so its action can reach back
     * into this class.
     */
    private void showRebindDialog(final BaseActivity baseActivity) {
        WelvonixDialog dialog = new WelvonixDialog(baseActivity, R.string.need_rebind_weibo, 15, new ShareSettingDialogListener(this, baseActivity));
        dialog.showDialog();
    }


    /**
     * Parses the SDK error message into ErrorInfo and logs it. Three specific error codes open the
     * rebind dialog; any other code is only logged.
     */
    private void handleWeiboError(final BaseActivity baseActivity, WeiboException e) {
        ErrorInfo error = ErrorInfo.parse(e.getMessage());
        baseActivity.mLog("weibo error : " + error.toString());

        if (error.error_code.equals("21327") || error.error_code.equals("21332") || error.error_code.equals("21315")) {
            showRebindDialog(baseActivity);
        }
    }

    /**
     * Sends a webpage link to WeChat. When share2Friend is true the request targets the timeline
     * scene, otherwise a chat session. Timeline sharing is refused with a toast when the client's
     * reported API level is below the threshold.
     */
    public void shareWechatWebpage(String url, String title, String content, Bitmap bitmap, int type, boolean share2Friend) {
        int wechatVersion = wxApi.getWXAppSupportAPI();
        if (share2Friend && wechatVersion < 0x21020001) {
            Toast toast = Toast.makeText(context, R.string.wechat_out_of_date, Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
        } else {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so a reader in this process sees the new wechatType even right after
            // sendReq.
            SharedPreferences wechatSharedPreference = context.getSharedPreferences("wechatActivity", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = wechatSharedPreference.edit();
            editor.putInt("wechatType", type);
            editor.apply();

            WXWebpageObject webpage = new WXWebpageObject();
            // Links on the old share host are rewritten before the URL is sent.
            String shareUrl = normalizeShareUrl(url);
            webpage.webpageUrl = shareUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = content;

            if (bitmap != null) {
                // The thumbnail is a 120x120 scaled copy, stretched if the source is not square,
                // and BitmapUtils encodes it to bytes.
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // Gives the type prefix followed by the current millisecond value, for example
            // "webpage" plus the clock reading.
            req.transaction = createTransactionId("webpage");
            req.message = msg;
            req.scene = share2Friend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        }
    }

    /**
     * Shares the bitmap itself as an image, with the same version check, type storage and scene
     * choice as shareWechatWebpage.
     */
    public void shareWechatBitmap(Bitmap bitmap, int type, boolean share2Friend) {
        int wechatVersion = wxApi.getWXAppSupportAPI();
        if (share2Friend && wechatVersion < 0x21020001) {
            Toast toast = Toast.makeText(context, R.string.wechat_out_of_date, Toast.LENGTH_SHORT);
            VdsAgent.showToast(toast);
        } else {
            SharedPreferences wechatSharedPreference = context.getSharedPreferences("wechatActivity", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = wechatSharedPreference.edit();
            editor.putInt("wechatType", type);
            editor.apply();

            WXImageObject imgObj = new WXImageObject(bitmap);

            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgObj;

            // This null check guards only the thumbnail; WXImageObject has already been built from
            // the same bitmap.
            if (bitmap != null) {
                Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, 120, 120, true);
                msg.thumbData = BitmapUtils.bmpToByteArray(thumbBmp, true);
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = createTransactionId("img");
            req.message = msg;
            req.scene = share2Friend ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
            wxApi.sendReq(req);
        }
    }

    // Rewrites the old share host to the current one
    private String normalizeShareUrl(String url) {
        // A plain substring replace, so every occurrence anywhere in the string is rewritten, not
        // only the host. A null url throws NullPointerException.
        String shareUrl = url.replace("share-old.example", "share.example");
        return shareUrl;
    }

    /**
     * A null type gives just the millisecond value. Two calls with the same type in the same
     * millisecond produce equal ids.
     */
    private String createTransactionId(String type) {
        if (type == null) {
            return String.valueOf(System.currentTimeMillis());
        } else {
            return type + System.currentTimeMillis();
        }
    }
}
