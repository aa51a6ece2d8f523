/*
 * HTTP callback that fills BuyingTopicDetailFragment with one product activity. On success it may
 * clear earlier state, decodes a ProductActivityModel, and wires the banner and share clicks back
 * to this handler's onBannerClick and onShareClick. It then sets the share link, clock, title and
 * header, sorts the activity list, and indexes every product by id before redrawing the adapter.
 * On failure it ends the refresh, may show the no-network view, and hides the share button.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.ActivityModel;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.httpmodule.bean.ProductActivityModel;
import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.welvonix.home.mall.BuyingTopicDetailFragment;
import co.welvonix.utils.Utils;

public class ProductActivityLoadHandler implements WelvonixHttpHandler {
    final BuyingTopicDetailFragment fragment;
    /**
     * True for a refresh load; it decides whether subscriptions, activities, product list and
     * product map are cleared before the new data arrives.
     */
    final boolean refresh;

    public ProductActivityLoadHandler(BuyingTopicDetailFragment fragment,boolean ref) {
        this.fragment = fragment;
        refresh = ref;
    }

    @Override
    public void onSuccess(String response) {
        fragment.hideMyDialog();
        fragment.onRefreshComplete(refresh);
        // Clearing happens before decoding, so a refresh replaces the earlier products instead of
        // adding to them.
        if (refresh) {
            fragment.mCompositeSubscription.clear();
            fragment.activities.clear();
            fragment.productListUtil.clearProductList();
            fragment.productMap.clear();
        }
        fragment.getListView().setAdapter(fragment.adapter);
        fragment.activityModel = fragment.decodeJson(ProductActivityModel.class, response);
        fragment.headerView.setOnClickListener(BuyingTopicBannerClickListener.create(this));
        fragment.shareImage.setVisibility(View.VISIBLE);
        fragment.shareImage.setOnClickListener(BuyingTopicShareClickListener.create(this));
        // For example, product_activity_id 42 gives the default host followed by
        // productactivityweb?product_activity_id=42.
        fragment.shareUrl = WelvonixApplication.getDefaultHost() + String.format("productactivityweb?product_activity_id=%s", fragment.activityModel.product_activity_id);
        fragment.currentTime2 = (long) fragment.activityModel.current_time;
        fragment.titleText.setText(fragment.activityModel.name);

        fragment.updateHeader();

        //sort the activities
        fragment.sortActivities(fragment.activityModel.activity_list);

        //map every product by its id
        for (ActivityModel model : fragment.activityModel.activity_list) {
            // If the same product_id appears in several activities, the last Product put wins.
            for (Product product : model.product_list) {
                fragment.productMap.put(product.product_id, product);
            }
        }

        fragment.adapter.notifyDataSetChanged();
        fragment.setPullUpEnable(false);
    }

    final void onBannerClick(View v){
        Utils.handleJson(fragment.mActivity, fragment.activityModel.banner_app_event_json, fragment.activityModel.banner_app_event_type, false);
    }

    final void onShareClick(View v){
        fragment.showShareMenu();
    }

    @Override
    public void onFailure(int errorNo, String strMsg) {
        fragment.hideMyDialog();
        fragment.onRefreshComplete(refresh);
        // Only error number -9 skips the no-network view; the share button is hidden in every
        // failure case.
        if (errorNo != -9){
            fragment.showNoNetwork();
        }
        fragment.shareImage.setVisibility(View.GONE);
    }

}
