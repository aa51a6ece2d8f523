/*
 * Rx mapping function that passes each string to UploadPhotoDetailActivity.dispatchLoadPhoto and
 * emits whatever it returns; the private constructor makes create the only way to build one.
 */
package unnamed;

import co.welvonix.welvonix.post.UploadPhotoDetailActivity;

import rx.functions.Func1;

public final class UploadPhotoDetailStringMapper implements Func1<String, Object> {
    private final UploadPhotoDetailActivity activity;

    private UploadPhotoDetailStringMapper(UploadPhotoDetailActivity activity) {
        this.activity = activity;
    }

    public static Func1<String, Object> create(UploadPhotoDetailActivity activity) {
        return new UploadPhotoDetailStringMapper(activity);
    }

    @Override
    public Object call(String string) {
        return UploadPhotoDetailActivity.dispatchLoadPhoto(activity, string);
    }
}
