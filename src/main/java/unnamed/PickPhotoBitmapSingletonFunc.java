/*
 * A single shared Func1, built in the static initializer and holding no state, that maps a Bitmap
 * through PickPhotoFragment.resizeBitmap. Input of any other type throws ClassCastException.
 */
package unnamed;

import android.graphics.Bitmap;

import co.welvonix.welvonix.PickPhotoFragment;


import rx.functions.Func1;

public final class PickPhotoBitmapSingletonFunc implements Func1 {
  private static final PickPhotoBitmapSingletonFunc INSTANCE;

  private PickPhotoBitmapSingletonFunc() {
  }

  public static Func1 getInstance() {
    return PickPhotoBitmapSingletonFunc.INSTANCE;
  }

  @Override
  public Object call(final Object object) {
    return PickPhotoFragment.resizeBitmap((Bitmap)object);
  }

  static {
    INSTANCE = new PickPhotoBitmapSingletonFunc();
  }
}
