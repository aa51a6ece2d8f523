/*
 * Turns AMap location callbacks into WelvonixGpsHandler results. A fix with error code 0 is
 * logged, converted through WelvonixGpsHelper.transformFromChineseLocation, logged again and
 * passed on as a two-element array. A null location, a nonzero error code or a disabled provider
 * reports onFailure instead. Each reporting callback does nothing once the activity's getIsAlive
 * returns false.
 */
package unnamed;

import android.location.Location;
import android.os.Bundle;

import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixGpsHandler;
import co.welvonix.utils.WelvonixGpsHelper;
import co.welvonix.utils.WelvonixLocation;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.growingio.android.sdk.agent.VdsAgent;

public class GpsLocationListener implements AMapLocationListener {

    final WelvonixGpsHelper helper;
    final BaseActivity activity;
    final WelvonixGpsHandler handler;

    public GpsLocationListener(WelvonixGpsHelper helper, BaseActivity activity, WelvonixGpsHandler handler) {
        super();
        this.helper = helper;
        this.activity = activity;
        this.handler = handler;
    }

    @Override
    public void onLocationChanged(Location location) {
        // This platform Location overload only notifies VdsAgent and never reaches the handler.
        VdsAgent.onLocationChanged(this, location);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // VdsAgent is notified before the liveness check, so it sees every callback, even for a
        // dead activity.
        VdsAgent.onLocationChanged(this, aMapLocation);
        if(this.activity.getIsAlive()) {
            // The null check comes first and short-circuits, so getAMapException is only called on
            // a real location. Any nonzero error code counts as failure.
            if((aMapLocation != null) && (aMapLocation.getAMapException().getErrorCode() == 0)) {
                WelvonixLocation chineseLocation = new WelvonixLocation();
                chineseLocation.longitude = aMapLocation.getLongitude();
                chineseLocation.latitude = aMapLocation.getLatitude();
                this.activity.mLog("relesse:火星坐标＝location.longitude=" + chineseLocation.longitude);
                this.activity.mLog("relesse:火星坐标＝location.latitude=" + chineseLocation.latitude);

                WelvonixLocation worldLocation = WelvonixGpsHelper.transformFromChineseLocation(chineseLocation);
                // Index 0 holds the converted longitude and index 1 the converted latitude, so the
                // handler receives the values after conversion.
                double[] coordinates = new double[]{worldLocation.longitude, worldLocation.latitude};
                this.activity.mLog("relesse:地球坐标＝location.longitude=" + worldLocation.longitude);
                this.activity.mLog("relesse:地球坐标＝location.latitude=" + worldLocation.latitude);

                this.handler.onSuccess(coordinates);
            }
            else {
                this.handler.onFailure();
            }
        }
    }

    @Override
    public void onProviderDisabled(String provider) {
        if(this.activity.getIsAlive()) {
            this.handler.onFailure();
        }
    }

    /**
     * Enabling a provider reports nothing; results arrive only through onLocationChanged.
     */
    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
