/* Stand-in for the old AMap location SDK 1.x (not served by any registry; Central has only 3.8+ without
 * LocationManagerProxy): the error of a location fix (code 0: none). */
package com.amap.api.location;

public class AMapLocException extends Exception {

    private final int errorCode;

    public AMapLocException(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
