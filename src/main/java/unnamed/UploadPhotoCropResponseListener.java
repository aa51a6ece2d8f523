/*
 * Receives GPUImage's response object and passes it, cast to a Bitmap, to the crop fragment's
 * static dispatchPreviewBitmap.
 */
package unnamed;

import android.graphics.Bitmap;

import co.welvonix.welvonix.post.UploadPhotoCropFragment;


import jp.co.cyberagent.android.gpuimage.GPUImage;

public final class UploadPhotoCropResponseListener implements GPUImage.ResponseListener {
  private final UploadPhotoCropFragment fragment;

  private UploadPhotoCropResponseListener(UploadPhotoCropFragment fragment) {
    this.fragment = fragment;
  }

  public static GPUImage.ResponseListener create(UploadPhotoCropFragment fragment) {
    return new UploadPhotoCropResponseListener(fragment);
  }

  @Override
  public void response(Object bitmap) {
    // The cast throws ClassCastException if the response is not a Bitmap; a null response passes
    // through as null.
    UploadPhotoCropFragment.dispatchPreviewBitmap(this.fragment, (Bitmap)bitmap);
  }
}
