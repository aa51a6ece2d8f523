package unnamed;

import co.welvonix.welvonix.home.mall.ProductDetailActivity;

/**
 * Runnable that calls accessTickCountdown on its activity each time it runs.
 */
public final class ProductDetailRunnable implements Runnable {
  private final ProductDetailActivity activity;

  @Override public void run() {
    ProductDetailActivity.accessTickCountdown(activity);
  }

  private ProductDetailRunnable(ProductDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns a new runnable bound to the given activity.
   */
  public static Runnable create(ProductDetailActivity activity) {
    return new ProductDetailRunnable(activity);
  }
}
