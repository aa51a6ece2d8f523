/*
 * Forwards every orientation reading from the device sensor to CameraActivity.setOrientation.
 * Readings arrive only after the inherited enable() has been called.
 */
package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

import co.welvonix.welvonix.CameraActivity;

public class CameraOrientationListener extends OrientationEventListener {
    final CameraActivity activity;

    public CameraOrientationListener(CameraActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        // The value passes through unchanged, including ORIENTATION_UNKNOWN (-1) when the device
        // lies near flat.
        CameraActivity.setOrientation(activity, orientation);
    }
}
