/*
 * A shared Func1 with no state that turns a file path String into the result of
 * PickPhotoFragment.loadCompressedBitmap. Input of any other type throws ClassCastException at the
 * cast.
 */
package unnamed;

import co.welvonix.welvonix.PickPhotoFragment;


import rx.functions.Func1;

public final class PickPhotoPathFunc implements Func1 {
  private static final PickPhotoPathFunc INSTANCE;

  private PickPhotoPathFunc() {
  }

  public static Func1 getInstance() {
    return PickPhotoPathFunc.INSTANCE;
  }

  @Override
  public Object call(final Object object$) {
    return PickPhotoFragment.loadCompressedBitmap((String)object$);
  }

  static {
    INSTANCE = new PickPhotoPathFunc();
  }
}
