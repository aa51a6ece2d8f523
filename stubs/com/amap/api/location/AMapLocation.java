/* Stand-in for the old AMap location SDK 1.x (not served by any registry; Central has only 3.8+ without
 * LocationManagerProxy): a location fix, with the error of the fix (code 0: none). */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private final AMapLocException exception = new AMapLocException(0);

    public AMapLocation(String provider) {
        super(provider);
    }

    public AMapLocException getAMapException() {
        return exception;
    }
}
