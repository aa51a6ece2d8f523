package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.mall.ProductImageDetailActivity;
import co.welvonix.view.ZoomImageView;

public final class ProductImagePhotoTapListener implements ZoomImageView.OnPhotoTapListener {
  private final ProductImageDetailActivity activity;

  /**
   * Passes the tapped view and both tap coordinates unchanged to accessPhotoTap on the bound
   * activity.
   */
  @Override public void onPhotoTap(View view, float x, float y) {
    ProductImageDetailActivity.accessPhotoTap(activity, view, x, y);
  }

  private ProductImagePhotoTapListener(ProductImageDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns a new listener bound to the given activity.
   */
  public static ZoomImageView.OnPhotoTapListener create(ProductImageDetailActivity activity) {
    return new ProductImagePhotoTapListener(activity);
  }
}
