/*
 * Fades in the product detail title bar as the web view scrolls, over a band of 96dp minus the
 * action bar height.
 */
package unnamed;

import android.graphics.Color;
import android.view.View;

import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.mall.ProductDetailActivity;
import co.welvonix.utils.Utils;
import co.welvonix.view.WelvonixWebViewWithListener;

public class ProductDetailScrollListener implements WelvonixWebViewWithListener.OnScrollListener {
  final ProductDetailActivity activity;

  public ProductDetailScrollListener(ProductDetailActivity activity) {

    this.activity = activity;
  }

  @Override public void onScrollChanged(int l, int t, int oldl, int oldt) {
    int COLORCHANGEDIS = Utils.dp2px(activity.context, 96.0F) - Utils.getActionBarHeight(activity.context);

    // This equals 255 * scrollY / band, with scrollY read from the web view rather than from the
    // callback's offsets. For example, a band of 100px and a scrollY of 50 give 127.5, which
    // becomes 127.
    float r = 255.0f * (1 - (float) (COLORCHANGEDIS - activity.webViewFragment.mywebview.getScrollY())
        / COLORCHANGEDIS);
    if (r < 0) {
      r = 0;
    }
    if (r > 255) {
      r = 255;
    }

    int finalRValue = (int) r;
    activity.layout_top.setBackgroundColor(Color.argb(finalRValue, 255, 80, 0));
    // At 20 or below, the drawable replaces the colour that was just set, and the title is hidden.
    if (r > 20) {
      activity.text_title.setVisibility(View.VISIBLE);
    } else {
      activity.text_title.setVisibility(View.GONE);
      activity.layout_top.setBackgroundResource(R.drawable.product_title_bg);
    }
  }
}
