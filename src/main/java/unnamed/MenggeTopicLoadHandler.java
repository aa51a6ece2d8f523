/*
 * Handles the reply to a topic load for the fragment. On success it decodes the JSON into an
 * activity model, adds the model's top-level products as one more activity, and indexes every
 * product by id before refreshing the title, header, share link and list. On failure it ends the
 * loading state and hides the share button.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.ActivityModel;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.httpmodule.bean.ProductActivityModel;
import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.welvonix.home.mall.MenggeTopicDetailFragment;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public class MenggeTopicLoadHandler implements WelvonixHttpHandler {
  final MenggeTopicDetailFragment fragment;
  final boolean refresh;

  public MenggeTopicLoadHandler(MenggeTopicDetailFragment fragment, boolean refresh) {
    this.fragment = fragment;
    this.refresh = refresh;
  }

  @Override public void onSuccess(String result) {
    fragment.hideMyDialog();
    fragment.onRefreshComplete(refresh);
    // Without refresh the product map keeps its earlier entries, and the new products are added on
    // top of them, overwriting any entry with the same id.
    if (refresh) {
      fragment.mCompositeSubscription.clear();
      fragment.activityList.clear();
      fragment.productListUtil.clearProductList();
      fragment.productMap.clear();
    }
    fragment.getListView().setAdapter(fragment.adapter);
    fragment.activityModel = fragment.decodeJson(ProductActivityModel.class, result);
    // Wraps the top-level product list and times in one more ActivityModel. It is appended only
    // when that list has at least one product, so an empty list adds no entry.
    ActivityModel activityModel = new ActivityModel();
    activityModel.product_list = fragment.activityModel.product_list;
    activityModel.end_time = (long) fragment.activityModel.end_time;
    activityModel.start_time = (long) fragment.activityModel.start_time;
    if (fragment.activityModel.product_list.size() > 0) {
      fragment.activityModel.activity_list.add(activityModel);
    }
    fragment.activityList = fragment.activityModel.activity_list;
    fragment.shareImage.setVisibility(View.VISIBLE);
    fragment.shareImage.setOnClickListener(new View.OnClickListener() {
      @Override @Instrumented public void onClick(View v) {
        VdsAgent.onClick(this, v);
        onShareClick(v);
      }
    });  // End of setOnClickListener
    String tmpUrl =
        String.format("productactivityweb?product_activity_id=%s", fragment.activityModel.product_activity_id);
    fragment.shareUrl = WelvonixApplication.getDefaultHost() + tmpUrl;
    fragment.currentTime3 = (long) fragment.activityModel.current_time;
    fragment.titleText.setText(fragment.activityModel.name);
    fragment.updateHeader();
    // This runs after the append, so the extra entry's products are indexed too; when an id
    // appears twice, the last product wins.
    for (ActivityModel activity : fragment.activityModel.activity_list) {
      for (Product p : activity.product_list) {
        fragment.productMap.put(p.product_id, p);
      }
    }
    fragment.adapter.notifyDataSetChanged();
    fragment.setPullUpEnable(false);
  }  // End of onSuccess

  final void onShareClick(View v) {
    fragment.showShareMenu();
  }

  @Override public void onFailure(int code, String errMessage) {
    fragment.hideMyDialog();
    fragment.onRefreshComplete(refresh);
    // Only code -9 skips the no-network view; the dialog, the refresh state and the share button
    // are handled the same way for every code.
    if (code != -9) {
      fragment.showNoNetwork();
    }
    fragment.shareImage.setVisibility(View.GONE);
  }  // End of onFailure
}  // End of MenggeTopicLoadHandler
