/*
 * Each instance fetches one URL and tags the result with the what code given at construction, so
 * the activity's handler can tell requests apart.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Message;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.welvonix.home.mall.ProductDetailActivity;

// Loads an image synchronously and hands it to the activity's handler
public class ProductDetailImageLoader implements Runnable {
  final ProductDetailActivity activity;
  final String url;
  final int what;

  public ProductDetailImageLoader(ProductDetailActivity activity, String url, int what) {
    this.activity = activity;
    this.url = url;
    this.what = what;
  }

  @Override public void run() {
    // The fetch blocks whichever thread runs this. Sending the message moves the bitmap to the
    // thread the handler belongs to.
    Bitmap bitmp = WelvonixHttpClient.loadImageSync(url);
    Message message = new Message();
    message.what = what;
    message.obj = bitmp;
    ProductDetailActivity.getHandler(activity).sendMessage(message);
  }
}
