/* Stand-in for the old AMap location SDK 1.x (not served by any registry; Central has only 3.8+ without
 * LocationManagerProxy): the listener that receives location fixes. */
package com.amap.api.location;

import android.location.LocationListener;

public interface AMapLocationListener extends LocationListener {

    void onLocationChanged(AMapLocation location);
}
