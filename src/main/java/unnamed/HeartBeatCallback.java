/*
 * Handles the OkHttp response to a heartbeat request made for HeartBeatService. A successful,
 * non-empty body is decoded. Status codes -2, -3, -4 and -6 clear the persistent cookies and pass
 * the raw JSON to HeartBeatService.broadcastHeartBeat; -4 also clears the stored access token. Any
 * other status checks the sticker and tag versions, may raise the heartbeat interval, and sends
 * the JSON in a local broadcast. Failures are only logged.
 */
package unnamed;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import co.welvonix.httpmodule.PersistentCookieStore;
import co.welvonix.httpmodule.bean.HeartBeatResponse;
import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.welvonix.service.HeartBeatService;
import co.welvonix.utils.AccessTokenKeeper;
import co.welvonix.utils.WelvonixLog;
import co.welvonix.utils.Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class HeartBeatCallback implements Callback {

    final HeartBeatService service;

    public HeartBeatCallback(HeartBeatService service) {
        this.service = service;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure only logs the exception, with no retry and no change of state.
        WelvonixLog.d("heartbeat : fail", e.toString());
    }

    @Override
    public void onResponse(Call call, Response response) {
        // An IOException while reading the body is caught and printed, and nothing is broadcast
        // for that response.
        try {
            if (response.isSuccessful()) {
                // The body is read once into this string, which is then decoded, logged and
                // broadcast.
                String json = response.body().string();
                if (!TextUtils.isEmpty(json)) {
                    HeartBeatResponse heartBeat = Utils.decodeJson(HeartBeatResponse.class, json);
                    WelvonixLog.d("heartbeat : ", json);
                    // A null decode result skips all handling, including the interval and version
                    // checks.
                    if (heartBeat != null) {
                        switch (heartBeat.response_status) {
                            case -2:
                                PersistentCookieStore.clear();
                                HeartBeatService.broadcastHeartBeat(service, json);
                                break;
                            // -4 is the only status here that clears the saved access token as
                            // well as the cookies.
                            case -4:
                                PersistentCookieStore.clear();
                                AccessTokenKeeper.clear(service.getApplicationContext());
                                HeartBeatService.broadcastHeartBeat(service, json);
                                break;
                            case -6:
                                PersistentCookieStore.clear();
                                HeartBeatService.broadcastHeartBeat(service, json);
                                break;
                            case -3:
                                PersistentCookieStore.clear();
                                HeartBeatService.broadcastHeartBeat(service, json);
                                break;
                            // Every status not listed, including 0 and positive values, takes this
                            // normal path.
                            default:
                                HeartBeatService.checkStikerUpdate(service, heartBeat.sticker_version);
                                HeartBeatService.checkTagUpdate(service, heartBeat.tags_version);

                                // The interval only grows here. With 60 stored, a server value of
                                // 30 keeps 60, and a value of 120 replaces it with 120.
                                if (heartBeat.interval_time > HeartBeatService.getHeartBeatInterval(service)) {
                                    HeartBeatService.setHeartBeatInterval(service, heartBeat.interval_time);
                                }
                                Intent intent = new Intent();
                                // This action string must match the one the receiver is registered
                                // for, and the JSON travels in the heart_beat_json extra.
                                intent.setAction("co.welvonix.utils.BaseActivity.HeartBeatReceiver");
                                intent.putExtra("heart_beat_json", json);
                                LocalBroadcastManager.getInstance(WelvonixApplication.getContext()).sendBroadcast(intent);
                                break;
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
