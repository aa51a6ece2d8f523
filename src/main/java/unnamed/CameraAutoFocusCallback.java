/*
 * Adapts the camera's auto-focus callback into a call to CameraActivity.callOnFocusResult, passing
 * the focus outcome and the camera for the held activity. The constructor is private, so instances
 * come only from create.
 */
package unnamed;

import android.hardware.Camera;

import co.welvonix.welvonix.CameraActivity;


public final class CameraAutoFocusCallback implements Camera.AutoFocusCallback {
    private final CameraActivity activity;

    private CameraAutoFocusCallback(final CameraActivity activity){
        this.activity = activity;
    }

    public static Camera.AutoFocusCallback create(final CameraActivity activity){
        return new CameraAutoFocusCallback(activity);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        CameraActivity.callOnFocusResult(activity, success, camera);
    }
}
