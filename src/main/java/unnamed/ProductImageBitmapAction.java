/*
 * An RxJava action bound to one zoom view. It hands each emitted value, cast to Bitmap, to the
 * activity's static showPageBitmap, and a value of any other type throws ClassCastException.
 */
package unnamed;

import android.graphics.Bitmap;

import co.welvonix.welvonix.home.mall.ProductImageDetailActivity;
import co.welvonix.view.ZoomImageView;

import rx.functions.Action1;

// Action to show the bitmap in the ZoomImageView
public final class ProductImageBitmapAction implements Action1 {
  private final ZoomImageView view;

  @Override public void call(Object bitmap) {
    ProductImageDetailActivity.showPageBitmap(view, (Bitmap) bitmap);
  }

  private ProductImageBitmapAction(ZoomImageView view) {
    this.view = view;
  }

  public static Action1 create(ZoomImageView view) {
    return new ProductImageBitmapAction(view);
  }
}
