package co.welvonix.welvonix.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import co.welvonix.httpmodule.WelvonixHttpClient;

import unnamed.TagHttpHandler;

/**
 * Fetches the tag list once and saves it; the handler stops the service after either outcome.
 */
public class WelvonixTagService extends Service {

    private Context appContext;

    public static Context getContext(WelvonixTagService service) {
        return service.appContext;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();

        // onCreate runs once per service instance, so a second start while it is alive does not
        // fetch again.
        WelvonixHttpClient.getSilently(appContext, "tag", null, new TagHttpHandler(this));
    }
}
