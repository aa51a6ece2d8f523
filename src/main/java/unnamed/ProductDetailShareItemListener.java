package unnamed;

import co.welvonix.welvonix.home.mall.ProductDetailActivity;
import co.welvonix.view.share.BaseSharePopupWindow;

// Listener for share items
public final class ProductDetailShareItemListener implements BaseSharePopupWindow.OnShareItemClickListener {
  private final ProductDetailActivity activity;

  /**
   * Passes the chosen share type string unchanged to accessShareTypeSelected on the activity.
   */
  @Override public void onItemClick(String type) {
    ProductDetailActivity.accessShareTypeSelected(activity, type);
  }

  private ProductDetailShareItemListener(ProductDetailActivity activity) {
    this.activity = activity;
  }

  /**
   * Returns a new listener bound to the given activity.
   */
  public static BaseSharePopupWindow.OnShareItemClickListener create(ProductDetailActivity activity) {
    return new ProductDetailShareItemListener(activity);
  }
}
