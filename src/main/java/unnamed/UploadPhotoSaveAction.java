/*
 * Action1 for the Weibo image. The loaded Bitmap arrives as the value and is handed to
 * UploadPhotoUtil.onWeiboBitmapLoaded, together with the upload response fixed at creation.
 */
package unnamed;

import android.graphics.Bitmap;

import co.welvonix.httpmodule.bean.UploadPhotoResponse;
import co.welvonix.welvonix.UploadPhotoUtil;


import rx.functions.Action1;

public final class UploadPhotoSaveAction implements Action1 {
  private final UploadPhotoUtil uploadUtil;
  private final UploadPhotoResponse response;

  private UploadPhotoSaveAction(UploadPhotoUtil uploadUtil, UploadPhotoResponse response) {
    this.uploadUtil = uploadUtil;
    this.response = response;
  }

  public static Action1 create(UploadPhotoUtil uploadUtil, UploadPhotoResponse response) {
    return new UploadPhotoSaveAction(uploadUtil, response);
  }

  @Override
  public void call(Object value) {
    // Values other than a Bitmap or null fail the cast with ClassCastException.
    UploadPhotoUtil.onWeiboBitmapLoaded(uploadUtil, response, (Bitmap) value);
  }
}
