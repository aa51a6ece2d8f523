/*
 * Handles the mall shop request's response and fills the fragment's shared state with it. On
 * success it stops banner auto scroll and clears any pending refreshTask. On a refresh it also
 * empties the lists and views. It then decodes the Shop and adds activities and nav bars. It
 * builds the category list, and on refresh rebuilds banners and categories before it redraws the
 * adapter. On failure it ends the refresh and shows the no-network view.
 */
package unnamed;

import android.support.v4.util.ArrayMap;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.ProductCategoryChild;
import co.welvonix.httpmodule.bean.Shop;
import co.welvonix.welvonix.home.MallFragment;

import java.util.LinkedList;
import java.util.List;

public class MallShopResponseHandler implements WelvonixHttpHandler {
    final MallFragment fragment;
    /**
     * Set when the request was a full reload, not an append. It decides whether the old data is
     * cleared and whether banners and categories are rebuilt.
     */
    final boolean refresh;

    public MallShopResponseHandler(MallFragment mallFragment, boolean refresh) {
        this.fragment = mallFragment;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String response) {
        fragment.bannerPager.stopAutoScroll();
        // Removing the callbacks first means the post below leaves refreshTask queued once, not
        // twice.
        fragment.handler.removeCallbacks(fragment.refreshTask);
        fragment.onRefreshComplete(refresh);
        fragment.hideMyDialog();
        fragment.setPullUpEnable(false);
        if (refresh) {
            fragment.hideNoNetwork();
            // Cleared before new data is added, so a refresh never mixes old and new entries.
            fragment.pendingModels.clear();
            fragment.activeModels.clear();
            fragment.navBars.clear();

            fragment.categoryUtil.clearProductCategoryChildList();
            fragment.layout_category_chosen.removeAllViews();
            fragment.scroll_category.removeAllViews();
        }
        // Decoding happens after the lists are cleared, so on a refresh the old data is already
        // gone when this runs.
        Shop shop = fragment.decodeJson(Shop.class, response);
        fragment.currentTime = (long) shop.current_time;
        MallFragment.runAddActivities(fragment, shop.activity_list);
        fragment.navBars.addAll(shop.nav_bar_list);
        fragment.handler.post(fragment.refreshTask);
        // The first category entry is built locally with the name "全部" and an empty id. It always
        // comes before the server's categories.
        ProductCategoryChild child = new ProductCategoryChild();
        child.name = "全部";
        child.child_category_id = "";
        List<ProductCategoryChild> childList = new LinkedList<ProductCategoryChild>();
        childList.add(child);

        // Keyed by category id, so a repeated id keeps only the last name seen. ArrayMap orders
        // entries by key hash, so the loop below may not follow the server's order.
        ArrayMap<String, String> map = new ArrayMap<String, String>();
        for (int i = 0; i < shop.child_category_list.size(); i++) {
            ProductCategoryChild productCategoryChild = shop.child_category_list.get(i);
            map.put(productCategoryChild.child_category_id, productCategoryChild.name);
        }

        for (int i = 0; i < map.size(); i++) {
            ProductCategoryChild productCategoryChild = new ProductCategoryChild();
            productCategoryChild.child_category_id = map.keyAt(i);
            productCategoryChild.name = map.valueAt(i);
            childList.add(productCategoryChild);

        }
        fragment.categoryUtil.appendProductCategoryChildList(childList);

        // Banners are replaced only on refresh; loading more keeps the current banners.
        if (refresh) {
            fragment.bannerInfos = shop.banner_list;
            // isListReady is true only when there is at least one banner.
            if (fragment.bannerInfos.size() == 0) {
                fragment.isListReady = false;
            } else {
                fragment.isListReady = true;
            }
            MallFragment.runSetupBanners(fragment);

            MallFragment.runSetupCategories(fragment);
        }
        // Runs on both refresh and load-more so the list shows the added data.
        fragment.mallAdapter.notifyDataSetChanged();

    }

    @Override
    public void onFailure(int statusCode, String errorMsg) {
        // Ends the refresh and the dialog but clears no data, so the old content stays behind the
        // no-network view.
        fragment.onRefreshComplete(refresh);
        fragment.hideMyDialog();
        fragment.showNoNetwork();

    }
}
