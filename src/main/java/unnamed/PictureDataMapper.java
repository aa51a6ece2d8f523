/*
 * An Rx mapping step that hands captured picture bytes to CameraActivity.callSavePhotoData and
 * emits whatever it returns. Input that is not a byte array fails the cast with a
 * ClassCastException.
 */
package unnamed;

import co.welvonix.welvonix.CameraActivity;


import rx.functions.Func1;

public final class PictureDataMapper implements Func1 {
    private final CameraActivity activity;

    private PictureDataMapper(final CameraActivity activity) {
        this.activity = activity;
    }

    public static rx.functions.Func1 create(final CameraActivity activity){
        return new PictureDataMapper(activity);
    }

    @Override
    public Object call(Object data) {
        return CameraActivity.callSavePhotoData(activity, (byte[])data);
    }
}
