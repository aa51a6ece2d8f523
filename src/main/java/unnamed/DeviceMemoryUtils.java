/*
 * Reports whether the system classes the device as low-RAM, using ActivityManager.isLowRamDevice.
 */
package unnamed;

import android.app.ActivityManager;

public class DeviceMemoryUtils {
    public static boolean isLowRam(ActivityManager activityManager) {
        return activityManager.isLowRamDevice();
    }
}
