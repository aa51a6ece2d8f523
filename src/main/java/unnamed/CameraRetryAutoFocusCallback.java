/*
 * Adapts a camera auto-focus result into a call to CameraActivity.callOnAutoFocusFinished for the
 * held activity. This is a separate entry point from the one CameraAutoFocusCallback uses, and
 * create is the only way to build an instance.
 */
package unnamed;

import android.hardware.Camera;

import co.welvonix.welvonix.CameraActivity;


public final class CameraRetryAutoFocusCallback implements Camera.AutoFocusCallback {
    private final CameraActivity activity;

    private CameraRetryAutoFocusCallback(final CameraActivity activity){
        this.activity = activity;
    }

    public static Camera.AutoFocusCallback create(final CameraActivity activity){
        return new CameraRetryAutoFocusCallback(activity);
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        CameraActivity.callOnAutoFocusFinished(activity, success, camera);
    }
}
