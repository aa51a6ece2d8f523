/*
 * Long-press listener that passes the pressed view to UploadPhotoDetailActivity.dispatchLongPress
 * and returns its result, so that method decides whether the long press is consumed and whether a
 * click still follows.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.post.UploadPhotoDetailActivity;

public final class UploadPhotoDetailLongClickListener implements View.OnLongClickListener {
    private final UploadPhotoDetailActivity activity;

    private UploadPhotoDetailLongClickListener(UploadPhotoDetailActivity activity) {
        this.activity = activity;
    }

    public static View.OnLongClickListener create(UploadPhotoDetailActivity activity) {
        return new UploadPhotoDetailLongClickListener(activity);
    }

    @Override
    public boolean onLongClick(View view) {
        return UploadPhotoDetailActivity.dispatchLongPress(activity, view);
    }
}
