/*
 * Tap listener for ZoomImageView that passes the tapped view and the x and y values unchanged to
 * UploadPhotoDetailActivity.dispatchPhotoTap; the private constructor makes create the only way to
 * build one.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.UploadPhotoDetailActivity;
import co.welvonix.view.ZoomImageView;

public final class UploadPhotoDetailTapListener implements ZoomImageView.OnPhotoTapListener {
    private final UploadPhotoDetailActivity activity;

    private UploadPhotoDetailTapListener(UploadPhotoDetailActivity activity) {
        this.activity = activity;
    }

    public static ZoomImageView.OnPhotoTapListener create(UploadPhotoDetailActivity activity) {
        return new UploadPhotoDetailTapListener(activity);
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        UploadPhotoDetailActivity.dispatchPhotoTap(activity, view, x, y);
    }
}
