/*
 * Func1 created through create. It casts each value to String and returns what loadBitmapForWechat
 * gives for it, using the UploadPhotoUtil captured at creation.
 */
package unnamed;

import co.welvonix.welvonix.UploadPhotoUtil;


import rx.functions.Func1;

public final class UploadPhotoUrlFunc implements Func1 {
  private final UploadPhotoUtil uploadUtil;

  private UploadPhotoUrlFunc(UploadPhotoUtil uploadUtil) {
    this.uploadUtil = uploadUtil;
  }

  public static Func1 create(UploadPhotoUtil uploadUtil) {
    return new UploadPhotoUrlFunc(uploadUtil);
  }

  @Override
  public Object call(Object value) {
    return UploadPhotoUtil.loadBitmapForWechat(uploadUtil, (String) value);
  }
}
