/*
 * Action1 that receives a loaded Bitmap and passes it to UploadPhotoUtil.shareWeiboWithBitmap,
 * together with the upload response captured at creation. The stream therefore only has to carry
 * the image.
 */
package unnamed;

import android.graphics.Bitmap;

import co.welvonix.httpmodule.bean.UploadPhotoResponse;
import co.welvonix.welvonix.UploadPhotoUtil;


import rx.functions.Action1;

public final class UploadPhotoBitmapAction implements Action1 {
  private final UploadPhotoUtil uploadUtil;
  private final UploadPhotoResponse response;

  private UploadPhotoBitmapAction(UploadPhotoUtil uploadUtil, UploadPhotoResponse response) {
    this.uploadUtil = uploadUtil;
    this.response = response;
  }

  public static Action1 create(UploadPhotoUtil uploadUtil, UploadPhotoResponse response) {
    return new UploadPhotoBitmapAction(uploadUtil, response);
  }

  @Override
  public void call(Object value) {
    // The value must be a Bitmap or null; any other type throws ClassCastException.
    UploadPhotoUtil.shareWeiboWithBitmap(uploadUtil, response, (Bitmap) value);
  }
}
