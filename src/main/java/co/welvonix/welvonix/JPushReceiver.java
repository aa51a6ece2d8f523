package co.welvonix.welvonix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.utils.WelvonixLog;

import unnamed.HeartBeatHandler;

/**
 * Receives JPush custom messages (cn.jpush.android.intent.MESSAGE_RECEIVED): fetches the user
 * status and lets HeartBeatHandler either pass it to the visible screen or post the notifications.
 * The message extras travel with the message notification.
 */
public class JPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // The extra can be absent, which gives null.
        String payload = intent.getStringExtra("cn.jpush.android.EXTRA");
        WelvonixLog.d("JPushReceiver onReceive " + payload);
        // A missing extra is passed as an empty string, so the handler always gets a non-null
        // payload.
        WelvonixHttpClient.getSilently(context, "userstatus", null,
                new HeartBeatHandler(this, context, payload == null ? "" : payload));
    }
}
