/*
 * Updates the cart badge on the product detail screen once an animation finishes, through the
 * activity's static accessor; start and repeat events do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import co.welvonix.welvonix.home.mall.ProductDetailActivity;

public class ProductDetailAnimationListener implements Animation.AnimationListener {
  final ProductDetailActivity activity;

  public ProductDetailAnimationListener(ProductDetailActivity activity) {

    this.activity = activity;
  }

  @Override public void onAnimationEnd(Animation animation) {
    ProductDetailActivity.accessUpdateCartBadge(activity);
  }

  @Override public void onAnimationRepeat(Animation animation) {
  }

  @Override public void onAnimationStart(Animation animation) {
  }
}
