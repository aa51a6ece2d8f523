/*
 * Adapter from a GPUImage response callback to ArticleBannerCropFragment.onFilterPreviewReady,
 * passing along the fragment captured when the listener was created.
 */
package unnamed;

import android.graphics.Bitmap;

import co.welvonix.welvonix.post.ArticleBannerCropFragment;

import jp.co.cyberagent.android.gpuimage.GPUImage;

public final class ArticleBannerCropResponseListener implements GPUImage.ResponseListener {
    private final ArticleBannerCropFragment fragment;

    private ArticleBannerCropResponseListener(final ArticleBannerCropFragment fragment) {
        this.fragment = fragment;
    }

    public static GPUImage.ResponseListener create(final ArticleBannerCropFragment fragment) {
        return new ArticleBannerCropResponseListener(fragment);
    }

    @Override
    public void response(final Object item) {
        // Relies on the response item being a Bitmap; any other object makes this cast throw
        // ClassCastException.
        ArticleBannerCropFragment.onFilterPreviewReady(fragment, (Bitmap) item);
    }
}
