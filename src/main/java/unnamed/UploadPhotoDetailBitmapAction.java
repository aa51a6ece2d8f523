/*
 * Rx action that casts each emitted value to Bitmap and passes it to
 * UploadPhotoDetailActivity.dispatchShowPhoto; a value of another type throws ClassCastException.
 */
package unnamed;

import android.graphics.Bitmap;

import co.welvonix.welvonix.post.UploadPhotoDetailActivity;

import rx.functions.Action1;

public final class UploadPhotoDetailBitmapAction implements Action1<Object> {
    private final UploadPhotoDetailActivity activity;

    private UploadPhotoDetailBitmapAction(UploadPhotoDetailActivity activity) {
        this.activity = activity;
    }

    public static Action1<Object> create(UploadPhotoDetailActivity activity) {
        return new UploadPhotoDetailBitmapAction(activity);
    }

    @Override
    public void call(Object bitmap) {
        // A null value passes the cast and is handed on as null.
        UploadPhotoDetailActivity.dispatchShowPhoto(activity, (Bitmap) bitmap);
    }
}
