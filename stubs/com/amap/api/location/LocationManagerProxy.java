/* Stand-in for the old AMap location SDK 1.x (not served by any registry; Central has only 3.8+ without
 * LocationManagerProxy): the location manager. It is a fixed location source: a request is answered once,
 * on the main looper, with the location set by the system properties amap.location.latitude,
 * amap.location.longitude and amap.location.desc (GCJ-02 coordinates and the address text; by default a
 * point in Beijing). removeUpdates and destroy stop pending answers. */
package com.amap.api.location;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationManagerProxy {

    static final String DEFAULT_LATITUDE = "39.908692";
    static final String DEFAULT_LONGITUDE = "116.397477";
    static final String DEFAULT_DESC = "北京市东城区东长安街";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapLocationListener> listeners = new ArrayList<AMapLocationListener>();

    private LocationManagerProxy() {
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy();
    }

    public void requestLocationData(final String provider, long minTime, float minDistance,
                                    final AMapLocationListener listener) {
        listeners.add(listener);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onLocationChanged(fixedLocation(provider));
                }
            }
        });
    }

    public void setGpsEnable(boolean enable) {
        // A fixed source answers the same with or without GPS.
    }

    public void removeUpdates(AMapLocationListener listener) {
        listeners.remove(listener);
    }

    public void destroy() {
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
    }

    private static AMapLocation fixedLocation(String provider) {
        AMapLocation location = new AMapLocation(provider);
        location.setLatitude(Double.parseDouble(System.getProperty("amap.location.latitude", DEFAULT_LATITUDE)));
        location.setLongitude(Double.parseDouble(System.getProperty("amap.location.longitude", DEFAULT_LONGITUDE)));
        location.setTime(System.currentTimeMillis());
        Bundle extras = new Bundle();
        extras.putString("desc", System.getProperty("amap.location.desc", DEFAULT_DESC));
        location.setExtras(extras);
        return location;
    }
}
