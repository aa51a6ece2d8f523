/*
 * A stateless RxJava mapping that casts each value to String and loads it through loadPageBitmap,
 * so the single instance from getInstance serves every caller.
 */
package unnamed;

import co.welvonix.welvonix.home.mall.ProductImageDetailActivity;

import rx.functions.Func1;

// Maps an image URL to the loaded image
public final class ProductImageUrlFunc implements Func1 {
  @Override public Object call(Object url) {
    return ProductImageDetailActivity.loadPageBitmap((String) url);
  }

  private ProductImageUrlFunc() {
  }

  public static Func1 getInstance() {
    return INSTANCE;
  }

  private static final ProductImageUrlFunc INSTANCE = new ProductImageUrlFunc();
}
