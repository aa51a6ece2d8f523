/*
 * Handles a topic load reply that carries one flat product list. On success it decodes the JSON
 * and sets the title, clock, share link and header, then indexes and appends the products before
 * refreshing the adapter. On failure it ends the loading state and hides the share button.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.httpmodule.bean.ProductActivityModel;
import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.welvonix.home.mall.NormalTopicDetailFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class NormalTopicLoadHandler implements WelvonixHttpHandler {
  final NormalTopicDetailFragment fragment;
  final boolean refresh;
  public NormalTopicLoadHandler(NormalTopicDetailFragment fragment, boolean refresh) {
    this.fragment = fragment;
    this.refresh = refresh;
  }

  @Override public void onSuccess(String result) {
    fragment.hideMyDialog();
    fragment.onRefreshComplete(refresh);
    // On refresh the old products are dropped first. Otherwise this reply's products are appended
    // after the existing ones, and the map keeps the last product seen for each id.
    if (refresh) {
      fragment.productListUtil.clearProductList();
      fragment.productMap.clear();
    }

    fragment.activityModel = fragment.decodeJson(ProductActivityModel.class, result);
    fragment.currentTime = (long) fragment.activityModel.current_time;
    fragment.titleText.setText(fragment.activityModel.name);

    fragment.shareImage.setVisibility(View.VISIBLE);
    fragment.shareImage.setOnClickListener(new View.OnClickListener() {

      @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        onShareClick(v);
      }
    });
    String tmpUrl =
        String.format("productactivityweb?product_activity_id=%s", fragment.activityModel.product_activity_id);
    // The default host is joined directly to the relative path, so an id of 42 yields host +
    // "productactivityweb?product_activity_id=42".
    fragment.shareUrl = WelvonixApplication.getDefaultHost() + tmpUrl;
    fragment.updateHeader();

    for (Product p : fragment.activityModel.product_list) {
      fragment.productMap.put(p.product_id, p);
    }
    fragment.productListUtil.appendProductList(fragment.activityModel.product_list);
    fragment.adapter.notifyDataSetChanged();
    fragment.setPullUpEnable(false);        //查看列表时不分页
  }  // End of onSuccess

  final void onShareClick(View v) {
    fragment.showShareMenu();
  }

  @Override public void onFailure(int code, String errMessage) {
    fragment.hideMyDialog();
    fragment.onRefreshComplete(refresh);
    // The share button is hidden on every failure; only code -9 skips the no-network view.
    if (code != -9) {
      fragment.showNoNetwork();
    }
    fragment.shareImage.setVisibility(View.GONE);
  }  // End of onFailure
}
