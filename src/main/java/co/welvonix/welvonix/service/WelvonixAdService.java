/*
 * Started service that requests the login ad picture data as soon as it is created, through a
 * handler that holds this service. The response goes to handleAdResponse, which saves the raw
 * response and keeps at most the current ad image in the ad folder. A single-thread pool with its
 * own download handler is created alongside. The static bridges let those handlers reach the
 * private methods.
 */
package co.welvonix.welvonix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.LoginAdPicResponse;
import co.welvonix.utils.ThreadPoolManager;
import co.welvonix.utils.Utils;

import java.io.File;

import unnamed.WelvonixAdDownloadHandler;
import unnamed.WelvonixAdHttpHandler;

public class WelvonixAdService extends Service {

    private Context appContext;
    private ThreadPoolManager threadPool;

    public static void handleAdResponse(WelvonixAdService service, String response) {
        service.handleAdResponse(response);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        threadPool = new ThreadPoolManager(1, WelvonixAdDownloadHandler.create(this));
        WelvonixHttpClient.getSilently(appContext, "loginadpic", null, new WelvonixAdHttpHandler(this));
    }

    private void shutdown() {
        stopSelf();
    }

    private void handleAdResponse(String response) {
        LoginAdPicResponse loginAdPicResponse = Utils.decodeJson(LoginAdPicResponse.class, response);
        // A response that fails to decode changes nothing: the saved response and files stay as
        // they were.
        if (loginAdPicResponse != null) {

            SharedPreferences sharedPreferences = getSharedPreferences("ADPic", MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPreferences.edit();
            // When no picture address is given, the saved response is blanked and all cached ad
            // files are deleted.
            if (TextUtils.isEmpty(loginAdPicResponse.login_ad_pic)) {
                //成功下载接口，却没有广告图
                edit.putString("ad_response", "");
                edit.apply();
                Utils.deleteAllFile(Utils.getAdFolderPath(appContext));
            } else {
                //成功下载接口，也请求到图片地址
                String adPicPath = Utils.getAdPath(appContext, loginAdPicResponse.login_ad_pic);

                edit.putString("ad_response", response);
                edit.apply();

                // Downloads only when this image is not cached yet. The folder is emptied first,
                // so an older ad image does not remain next to the new one.
                if (!new File(adPicPath).exists()) {
                    Utils.deleteAllFile(Utils.getAdFolderPath(appContext));
                    WelvonixHttpClient.downloadFileSilently(loginAdPicResponse.login_ad_pic, adPicPath, null);
                }
            }
        }
    }

    public static void shutdown(WelvonixAdService service) {
        service.shutdown();
    }
}
