package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import co.welvonix.welvonix.home.mall.ProductDetailActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

// Share handler for share menu in detail view
public class ProductDetailShareHandler extends Handler {
  final ProductDetailActivity activity;

  public ProductDetailShareHandler(ProductDetailActivity activity) {

    this.activity = activity;
  }

  /**
   * msg.obj is taken as the shared bitmap; what selects the target. 1 and 2 both call
   * accessShareWebpage, with false and true respectively, after setting the matching webViewFragment
   * flags so only one is true.
   */
  @Override public void handleMessage(Message msg) {

    Bitmap bmp = (Bitmap) msg.obj;

    switch (msg.what) {
      case 1:
        activity.webViewFragment.isShareWechat = true;
        activity.webViewFragment.isShareWeixinTimeline = false;
        activity.webViewFragment.isShareWelvonix = false;
        ProductDetailActivity.accessShareWebpage(activity, false, ProductDetailActivity.accessShareItems(activity), bmp);
        break;
      case 2:
        activity.webViewFragment.isShareWeixinTimeline = true;
        activity.webViewFragment.isShareWelvonix = false;
        activity.webViewFragment.isShareWechat = false;
        ProductDetailActivity.accessShareWebpage(activity, true, ProductDetailActivity.accessShareItems(activity), bmp);
        break;
      case 3:
        // The bitmap is first saved as share_weibo.png, and that same path is passed to the share
        // screen, so both names must stay in step.
        Utils.savePNG(bmp, Utils.getPath(activity.context, "share_weibo.png"));
        ActivityUtils.startShareWeiboActivityWithProduct(activity.mActivity,
            ProductDetailActivity.accessShareItems(activity).desc, Utils
            .getPath(activity.context, "share_weibo.png"), ProductDetailActivity.accessShareItems(activity).title,
            ProductDetailActivity.accessShareItems(activity).link);
        break;
    }
    // Any other what value skips the switch and goes only to the base handler.
    super.handleMessage(msg);
  }
}  // End of ProductDetailShareHandler
