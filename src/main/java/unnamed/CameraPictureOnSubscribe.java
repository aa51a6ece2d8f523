/*
 * Turns a single camera shot into an Observable source. Subscribing calls takePicture on the
 * activity's camera. The JPEG bytes come back through PictureCallbackAdapter into deliverPicture,
 * which emits them to the subscriber.
 */
package unnamed;

import android.hardware.Camera;

import co.welvonix.welvonix.CameraActivity;

import rx.Observable;
import rx.Subscriber;

public class CameraPictureOnSubscribe implements Observable.OnSubscribe {
    final CameraActivity activity;

    public CameraPictureOnSubscribe(CameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(Object value) {
        Subscriber subscriber = (Subscriber) value;
        takePicture2(subscriber);
    }

    public void takePicture2(Subscriber<? super byte[]> subscriber) {
        // The shutter and raw callbacks are null; only the JPEG callback is set.
        CameraActivity.getCamera(activity).takePicture(null, null, PictureCallbackAdapter.create(subscriber));
    }

    static void deliverPicture(Subscriber subscriber, byte[] data, Camera camera) {
        // A null JPEG is thrown as a RuntimeException rather than sent to onError. onCompleted is
        // never called here, so one shot yields at most one onNext.
        if (data == null) {
            throw new RuntimeException("CameraActivity: data = null");
        }
        subscriber.onNext(data);
    }
}
