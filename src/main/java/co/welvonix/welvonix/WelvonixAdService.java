/*
 * Background service that, when created, asks once for the login ad picture data and keeps a local
 * copy in step with it. processAdResponse stores the raw JSON under "ad_response" in the "ADPic"
 * preferences. An empty login_ad_pic clears that entry and deletes the ad folder. If a picture is
 * named but not yet on disk, the folder is cleared and the picture is downloaded on a one-thread
 * pool. onBind returns null, so the service is only started, never bound, and the static methods
 * let other classes reach its private methods.
 */
package co.welvonix.welvonix;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.text.TextUtils;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.LoginAdPicResponse;
import co.welvonix.utils.DownloadAdPicTask;
import co.welvonix.utils.ThreadPoolManager;
import co.welvonix.utils.Utils;

import java.io.File;

import unnamed.AdThreadFactory;
import unnamed.LoginAdPicResponseHandler;

public class WelvonixAdService extends Service {
    private Context context;
    private ThreadPoolManager threadPool;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        threadPool = new ThreadPoolManager(1, AdThreadFactory.create(this));
        WelvonixHttpClient.getSilently(context, "loginadpic", null, new LoginAdPicResponseHandler(this));
    }

    private void shutdown() {
        stopSelf();
    }

    private void processAdResponse(String adJson) {
        LoginAdPicResponse loginAdPicResponse = Utils.decodeJson(LoginAdPicResponse.class, adJson);
        SharedPreferences preference = getSharedPreferences("ADPic", MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        // When no picture is named, the saved response becomes an empty string and every stored ad
        // file is removed.
        if (TextUtils.isEmpty(loginAdPicResponse.login_ad_pic)) {
            editor.putString("ad_response", "");
            editor.commit();
            Utils.deleteAllFile(Utils.getAdFolderPath(context));
        }
        else {
            editor.putString("ad_response", adJson);
            editor.commit();
            // If the named picture already exists locally, nothing is deleted or downloaded; only
            // the saved JSON is refreshed.
            if (!new File(Utils.getAdPath(getApplicationContext(), loginAdPicResponse.login_ad_pic)).exists()) {
                Utils.deleteAllFile(Utils.getAdFolderPath(context));
                threadPool.addAsyncTask(new DownloadAdPicTask(this, adJson));
                threadPool.start();
            }
        }
    }

    public static void handleAdResponse(WelvonixAdService welvonixAdService, String responseString) {
        welvonixAdService.processAdResponse(responseString);
    }

    public static void finishService(WelvonixAdService welvonixAdService) {
        welvonixAdService.shutdown();
    }
}
