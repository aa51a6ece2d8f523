/*
 * Func1 that takes a String from the stream and returns UploadPhotoUtil.loadUserAvatarBitmap for
 * it, using the UploadPhotoUtil given to create.
 */
package unnamed;

import co.welvonix.welvonix.UploadPhotoUtil;


import rx.functions.Func1;

public final class UploadPhotoKeyFunc implements Func1 {
  private final UploadPhotoUtil uploadUtil;

  private UploadPhotoKeyFunc(UploadPhotoUtil uploadUtil) {
    this.uploadUtil = uploadUtil;
  }

  public static Func1 create(UploadPhotoUtil uploadUtil) {
    return new UploadPhotoKeyFunc(uploadUtil);
  }

  @Override
  public Object call(Object value) {
    return UploadPhotoUtil.loadUserAvatarBitmap(uploadUtil, (String) value);
  }
}
