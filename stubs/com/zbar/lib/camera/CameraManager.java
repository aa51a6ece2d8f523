/* Stand-in for the ZBar scanner library (demo sources with a native decoder, not served by any registry):
 * the camera driver. This device has no camera the scanner can drive, so opening the driver fails with an
 * IOException, as it does on a phone whose camera cannot be opened; the scan screen then stays without a
 * preview and scans chosen pictures only. */
package com.zbar.lib.camera;

import android.content.Context;
import android.graphics.Point;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraManager {

    private static CameraManager cameraManager;

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager();
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        throw new IOException("无法打开摄像头");
    }

    public void closeDriver() {
        // The driver never opens, so there is nothing to close.
    }

    /** The preview size of the open camera; null, since no camera is ever open. */
    public Point getCameraResolution() {
        return null;
    }
}
