/*
 * Mapping step built through create. Each String value is passed, with the captured
 * UploadPhotoUtil, to loadBitmapForWeibo, and whatever that returns moves down the stream.
 */
package unnamed;

import co.welvonix.welvonix.UploadPhotoUtil;


import rx.functions.Func1;

public final class UploadPhotoPathFunc implements Func1 {
  private final UploadPhotoUtil uploadUtil;

  private UploadPhotoPathFunc(UploadPhotoUtil uploadUtil) {
    this.uploadUtil = uploadUtil;
  }

  public static Func1 create(UploadPhotoUtil uploadUtil) {
    return new UploadPhotoPathFunc(uploadUtil);
  }

  @Override
  public Object call(Object value) {
    return UploadPhotoUtil.loadBitmapForWeibo(uploadUtil, (String) value);
  }
}
