/*
 * Polls the "userstatus" endpoint in a loop. Each intent enqueues one asynchronous request, sleeps
 * for the heartbeat interval on the worker thread, then starts this service again, and that chains
 * the next poll. The HeartBeatCallback holds this service and reaches its private state through
 * the static bridge methods: it can change the interval, broadcast the heartbeat, and compare
 * sticker and tag versions. Once onDestroy sets the flag, the loop stops at its next check.
 */
package co.welvonix.welvonix.service;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.StikerResponse;
import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.utils.WelvonixLog;
import co.welvonix.utils.TagUtils;
import co.welvonix.utils.Utils;

import okhttp3.Request;

import unnamed.HeartBeatCallback;

public class HeartBeatService extends IntentService {

    private int heartBeatInterval;
    /**
     * Checked before the request and after the sleep, so a service destroyed mid-sleep does not
     * restart itself.
     */
    private boolean destroyed = false;
    private Request request;

    public static int getHeartBeatInterval(HeartBeatService service) {
        return service.heartBeatInterval;
    }

    public static void checkStikerUpdate(HeartBeatService service, int stikerVersion) {
        service.checkStikerUpdate(stikerVersion);
    }

    public static void broadcastHeartBeat(HeartBeatService service, String heartbeatStr) {
        service.broadcastHeartBeat(heartbeatStr);
    }

    public static void checkTagUpdate(HeartBeatService service, int tagVersion) {
        service.checkTagUpdate(tagVersion);
    }

    public static int setHeartBeatInterval(HeartBeatService service, int interval) {
        service.heartBeatInterval = interval;
        return interval;
    }

    public HeartBeatService() {
        super("HeartBeatService");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        destroyed = true;
    }

    @Override
    protected void onHandleIntent(Intent startIntent) {

        if (destroyed) return;
        requestUserStatus();
        // The interval is in seconds: the default 30 sleeps 30000 ms.
        SystemClock.sleep(heartBeatInterval * 1000);

        if (destroyed) return;
        startService(new Intent(this, HeartBeatService.class));
    }

    private void requestUserStatus(){

        // 0 means no interval has been set yet.
        if (heartBeatInterval == 0){
            // default heartbeat interval in seconds
            heartBeatInterval = 30;
        }


        // Built once and reused for every poll, so the URL is fixed by the host and suffix at the
        // first call.
        if (request == null){
            Request.Builder builder = new Request.Builder().get().url(WelvonixApplication.getDefaultHost() + "userstatus" + Utils.getUrlSuffix(this));
            request = builder.build();
        }

        WelvonixHttpClient.getClient().newCall(request).enqueue(new HeartBeatCallback(this));
    }

    private void checkStikerUpdate(int stikerVersion) {
        SharedPreferences settings = getSharedPreferences("stiker", MODE_PRIVATE);

        String localStikerResponse = settings.getString("StikerResponse", "");
        boolean isStikerDownloaded = settings.getBoolean("isStikerDownloaded", false);

        if (!TextUtils.isEmpty(localStikerResponse)) {
            StikerResponse decodeJson = Utils.decodeJson(StikerResponse.class, localStikerResponse);
            // && binds tighter than ||: the download starts if the saved version is older (for
            // example 3 against 5), or if the stickers were never marked downloaded. An unreadable
            // saved response starts it only when the downloaded flag is false.
            if (decodeJson != null && decodeJson.version < stikerVersion || !isStikerDownloaded) {
                startStikerService();
            }
        } else {
            startStikerService();
        }
    }

    private void checkTagUpdate(int tagVersion) {

        // Starts the tag download only when the server version is newer than the locally stored
        // one.
        if (TagUtils.getTagResponse(this).version < tagVersion) {
            // need to trigger tag download
            WelvonixLog.d("HeartBeatService: ", "need download tag");
            startTagService();
        }
    }

    private void startStikerService() {
        Intent intent = new Intent(this, WelvonixStikerService.class);
        startService(intent);
    }

    private void startTagService(){
        Intent intent = new Intent(this, WelvonixTagService.class);
        startService(intent);
    }

    private void broadcastHeartBeat(String heartbeatStr) {
        Intent intent = new Intent();
        intent.setAction("co.welvonix.utils.BaseActivity.HeartBeatReceiver");
        intent.putExtra("heart_beat_json", heartbeatStr);
        // LocalBroadcastManager delivers only to receivers registered in this process.
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
