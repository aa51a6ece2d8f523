/*
 * Receives the result of a capture stream for a CameraActivity. On either a value or an error it
 * stops the camera preview and hides the activity's dialog. It then either delivers the photo or
 * reports the error.
 */
package unnamed;

import co.welvonix.welvonix.CameraActivity;
import co.welvonix.utils.Utils;

import rx.Subscriber;

public class CameraCaptureSubscriber extends Subscriber<Object> {
    final CameraActivity activity;

    public CameraCaptureSubscriber(CameraActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onCompleted() {
        // Do nothing
    }

    @Override
    public void onError(Throwable e) {
        // There is no null check on the camera, so the activity's camera must still be set when
        // the stream ends with an error.
        CameraActivity.getCamera(activity).stopPreview();
        activity.hideMyDialog();
        Utils.reportErrorToBugly(e);
    }

    @Override
    public void onNext(Object value) {
        // The emitted value itself is ignored; only its arrival matters here.
        CameraActivity.getCamera(activity).stopPreview();
        activity.hideMyDialog();
        CameraActivity.callDeliverPhoto(activity);
    }
}
