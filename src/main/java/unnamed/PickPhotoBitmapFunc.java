/*
 * An RxJava Func1 that maps a Bitmap to what PickPhotoFragment.saveBitmapForArticle returns for
 * the bound fragment. Input that is not a Bitmap throws ClassCastException at the cast.
 */
package unnamed;

import android.graphics.Bitmap;

import co.welvonix.welvonix.PickPhotoFragment;


import rx.functions.Func1;

public final class PickPhotoBitmapFunc implements Func1 {
  private final PickPhotoFragment fragment;

  private PickPhotoBitmapFunc(PickPhotoFragment fragment) {
    this.fragment = fragment;
  }

  public static Func1 create(PickPhotoFragment fragment) {
    return new PickPhotoBitmapFunc(fragment);
  }

  @Override
  public Object call(final Object object) {
    return PickPhotoFragment.saveBitmapForArticle(this.fragment, (Bitmap)object);
  }
}
