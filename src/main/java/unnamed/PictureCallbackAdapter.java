/*
 * Adapts Camera.PictureCallback to an Rx subscriber by handing the captured bytes and the camera
 * to CameraPictureOnSubscribe.deliverPicture, which emits the bytes or throws on null.
 */
package unnamed;

import android.hardware.Camera;


import rx.Subscriber;

final class PictureCallbackAdapter implements Camera.PictureCallback {
    private final Subscriber subscriber;

    private PictureCallbackAdapter(final Subscriber subscriber){
        this.subscriber = subscriber;
    }

    public static Camera.PictureCallback create(final Subscriber subscriber){
        return new PictureCallbackAdapter(subscriber);
    }

    @Override
    public void onPictureTaken(byte[] bytes, Camera camera) {
        CameraPictureOnSubscribe.deliverPicture(subscriber, bytes, camera);
    }
}
