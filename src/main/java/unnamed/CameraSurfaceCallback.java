/*
 * Ties the lifecycle of the preview surface to the activity's camera. On creation it attaches the
 * activity's surface holder as the preview display and marks focus as ready. On destruction it
 * stops the preview and clears that flag. On a size or format change it stops the preview and has
 * the activity reconfigure the camera. Camera failures are reported to the error utility instead
 * of being rethrown.
 */
package unnamed;

import android.view.SurfaceHolder;
import android.widget.Toast;

import co.welvonix.welvonix.CameraActivity;
import co.welvonix.welvonix.R;
import co.welvonix.utils.Utils;

import com.growingio.android.sdk.agent.VdsAgent;

public class CameraSurfaceCallback implements SurfaceHolder.Callback {
    final CameraActivity activity;

    public CameraSurfaceCallback(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            // A null camera skips attaching the display but still marks focus as ready.
            if (CameraActivity.getCamera(activity) != null) {
                // Uses the holder stored in the activity, not the holder passed in as an argument.
                CameraActivity.getCamera(activity).setPreviewDisplay(CameraActivity.getSurfaceHolder(activity));
            }
            CameraActivity.setFocusReady(activity, true);
        } catch (Exception e) {
            Toast toast = Toast.makeText(activity.context, R.string.camera_init_failed, Toast.LENGTH_SHORT);
            if (!(toast instanceof Toast)) {
                toast.show();
            } else {
                VdsAgent.showToast(toast);
            }
            Utils.reportErrorToBugly("CameraActivity : surfaceCreated exception " + e.getMessage());
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (CameraActivity.getCamera(activity) != null) {
            CameraActivity.getCamera(activity).stopPreview();
        }
        // The flag is cleared even when there is no camera, so focus is not marked ready after the
        // surface is gone.
        CameraActivity.setFocusReady(activity, false);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (CameraActivity.getCamera(activity) != null) {
            try {
                // The preview is stopped before reconfiguring. Only a RuntimeException is caught;
                // it is reported and not rethrown.
                CameraActivity.getCamera(activity).stopPreview();
                CameraActivity.callConfigureCamera(activity);
            } catch (RuntimeException e) {
                Utils.reportErrorToBugly("CameraActivity : surfaceChanged RuntimeException " + e.getMessage());
            }
        }
    }
}
