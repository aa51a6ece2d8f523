/*
 * Completes a remove-from-favorites request for the product detail screen. Success sets the
 * product's is_favorite to 0, restores the normal favourite icon and shows a short toast through
 * VdsAgent.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.mall.ProductDetailActivity;

import com.growingio.android.sdk.agent.VdsAgent;

public class ProductDetailFavoriteRemoveHandler implements WelvonixHttpHandler {
  final ProductDetailActivity activity;

  public ProductDetailFavoriteRemoveHandler(ProductDetailActivity activity) {
    this.activity = activity;
  }

  @Override public void onSuccess(String result) {
    activity.hideMyDialog();
    ProductDetailActivity.accessProduct(activity).is_favorite = 0;
    activity.image_favourite.setImageResource(R.drawable.favourite_normal);
    Toast toast = Toast.makeText(activity.context, "已移出我的心愿单", Toast.LENGTH_SHORT);
    if (!(toast instanceof Toast)) {
      toast.show();
    } else {
      VdsAgent.showToast(toast);
    }
  }

  @Override public void onFailure(int code, String errMessage) {
    // A failure only closes the dialog, so the favorite flag and the icon keep their previous
    // state.
    activity.hideMyDialog();
  }
}
