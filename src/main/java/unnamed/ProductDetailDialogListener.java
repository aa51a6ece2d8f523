/*
 * Reacts to dialog buttons on the product detail screen. Confirming a dialog of type 2 opens the
 * settings screen from the activity's mActivity; other types and every cancel do nothing.
 */
package unnamed;

import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.mall.ProductDetailActivity;
import co.welvonix.welvonix.home.user.setting.SettingActivity;
import co.welvonix.utils.ActivityUtils;

public class ProductDetailDialogListener implements WelvonixDialogClickListener {
  final ProductDetailActivity activity;

  public ProductDetailDialogListener(ProductDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onConfirmClick(int type) {
    if (type == 2) {
      ActivityUtils.startActivity(activity.mActivity, SettingActivity.class);
    }
  }

  @Override public void onCancelClick(int type) {
  }
}
