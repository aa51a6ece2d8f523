/*
 * Shows the shop's product list with a banner carousel above it. onCreateView reads the "isTest"
 * argument, builds the list and its adapter, and requests "productlist" with is_test set to 1 or
 * 0; ProductListResponseHandler receives this fragment. The static accessors give the adapter,
 * listeners and handler access to private state, such as fillProductHolder for rows and
 * updateBanner for the carousel. Banner auto scroll is started in onResume when the list is at its
 * top and stopped in onPause.
 */
package co.welvonix.welvonix;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.welvonix.httpmodule.ChosenPhotoBannerInfo;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.Product;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseListFragment;
import co.welvonix.view.AutoScrollViewPager;
import co.welvonix.view.ChosenPointView;
import co.welvonix.viewholders.ProductHolder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import unnamed.BannerPageChangeListener;
import unnamed.ProductAdapter;
import unnamed.ProductListResponseHandler;
import unnamed.ProductListScrollListener;

public class ShopFragment extends BaseListFragment {
    public AutoScrollViewPager bannerPager;

    public ShopFragment$BannerAdapter bannerAdapter;
    /**
     * ShopFragment$BannerAdapter reads this list on each call; it starts empty, so the page count
     * is 0 and updateBanner hides the banner until banners arrive.
     */
    public List<ChosenPhotoBannerInfo> banners = new LinkedList();
    public boolean bannerEnabled = true;
    public View bannerView;

    /**
     * Taken from the arguments in onCreateView; it is sent as is_test with the list request and
     * passed on when a product is opened.
     */
    boolean isTest;
    public ChosenPointView pointView;
    PullToRefreshListView listView;
    public boolean loaded;
    private ProductAdapter productAdapter;
    private List<Product> products;
    private double price;

    // Accessors used by the adapter, the listeners and the response handler.
    public static double setPrice(ShopFragment fragment, double price) {
        fragment.price = price;
        return price;
    }

    public static List getProducts(ShopFragment fragment) {
        return fragment.products;
    }

    public static void bindProductHolder(ShopFragment fragment, ProductHolder holder, Product product) {
        fragment.fillProductHolder(holder, product);
    }

    public static ProductAdapter getProductAdapter(ShopFragment fragment) {
        return fragment.productAdapter;
    }

    public static void refreshBanner(ShopFragment fragment) {
        fragment.updateBanner();
    }

    /**
     * The flag is passed through the arguments bundle rather than a constructor, so it is still
     * there when the framework re-creates the fragment.
     */
    public static ShopFragment newInstance(boolean isTest) {
        ShopFragment shopFragment = new ShopFragment();
        Bundle args = new Bundle();
        args.putBoolean("isTest", isTest);
        shopFragment.setArguments(args);
        return shopFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        isTest = getArguments().getBoolean("isTest");
        View rootView = inflater.inflate(2130903181, container, false);
        products = new ArrayList();
        initViews(rootView);
        // The initial load passes true because onPullToRefresh ignores any call with false.
        onPullToRefresh(true);
        return rootView;
    }

    private void initViews(View rootView) {
        initAdView();
        listView = (PullToRefreshListView) rootView.findViewById(R.id.list_view);
        productAdapter = new ProductAdapter(this, null);
        initPullRefreshListView(listView, productAdapter, imageLoader);
        setPullUpEnable(false);
        setListScrollListener(new ProductListScrollListener(this));
    }

    @Override
    public void onPullToRefresh(boolean fromRefreshButton) {
        // Only a call flagged true sends a request; pull-up loading is disabled in initViews, and
        // a call with false does nothing.
        if (fromRefreshButton) {
            RequestParams params = new RequestParams();
            params.add("is_test", isTest ? "1" : "0");
            WelvonixHttpClient.get(mActivity, "productlist", params, new ProductListResponseHandler(this, fromRefreshButton));
        }
    }

    @Override
    public void onReload() {
        scrollTopAndRefresh();
    }

    private void fillProductHolder(final ProductHolder holder, final Product product) {
        // Image URLs get a size suffix appended to the stored path: "/CenterSquare500x500" for the
        // product image and "/CenterSquare60x60" for the category icon.
        Uri imageUri = Uri.parse(product.pic + "/CenterSquare500x500");
        holder.imageProduct.setImageURI(imageUri);
        // The category icon is GONE (8) when the category id is empty; product.category itself is
        // read without a null check.
        if (TextUtils.isEmpty(product.category.category_id)) {
            holder.imageSpecies.setVisibility(8);
        } else {
            holder.imageSpecies.setVisibility(0);
            holder.imageSpecies.setImageURI(Uri.parse(product.category.pic + "/CenterSquare60x60"));
        }
        holder.textName.setText(product.name);
        holder.textSubtitle.setText(product.subtitle);
        // market_price is cast to int, which drops any fraction: 129.9 is shown as RMB129.
        holder.textPrice.setText("RMB" + ((int) product.market_price));
        holder.textExp.setText(String.valueOf(product.welvonix_exp));
        holder.layoutAll.setOnClickListener(view -> onProductClick(product, view));
    }

    private void onProductClick(Product product, View view) {
        ActivityUtils.startProductActivity(this.mActivity, product.product_id, this.isTest);
    }

    public void initAdView() {
        // The banner view is inflated with no parent. bannerPager and pointView must exist before
        // updateBanner or onResume use them, which is why initViews calls this first.
        this.bannerView = this.mActivity.getLayoutInflater().inflate(2130903246, null);
        this.bannerPager = (AutoScrollViewPager) this.bannerView.findViewById(R.id.view_pager);
        this.pointView = (ChosenPointView) this.bannerView.findViewById(R.id.view_chosen_point);
    }

    private void updateBanner() {
        // A null or empty list hides the banner view (GONE, 8) without touching the pager.
        if (this.banners != null && this.banners.size() != 0) {
            this.bannerView.setVisibility(0);
            // The first non-empty update sets up the pager once, and later updates only notify the
            // adapter. setCurrentItem(1) starts on the first real banner, because page 0 is the
            // copy of the last one.
            if (this.bannerAdapter == null) {
                this.bannerAdapter = new ShopFragment$BannerAdapter(this, this.mFragment);
                this.bannerPager.setAdapter(this.bannerAdapter);
                // Keeps up to three pages on each side of the current one alive, so nearby banner
                // fragments are not destroyed and rebuilt while scrolling.
                this.bannerPager.setOffscreenPageLimit(3);
                this.bannerPager.setOnPageChangeListener(new BannerPageChangeListener(this));
                this.bannerPager.setInterval(6000);
                this.bannerPager.setAutoScrollDurationFactor(8.0d);
                this.bannerPager.setSwipeScrollDurationFactor(4.0d);
                this.bannerPager.setCurrentItem(1);
                this.bannerPager.setStopScrollWhenTouch(true);
            } else {
                this.bannerAdapter.notifyDataSetChanged();
            }
        } else {
            this.bannerView.setVisibility(8);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto scroll restarts only when the list is at its top. If the pager was left on page
        // banners.size() + 1, the copy of the first banner, it jumps without animation to page 1,
        // which shows the same banner: with 3 banners, page 4 becomes page 1.
        if (this.listView.getRefreshableView().getFirstVisiblePosition() == 0) {
            this.bannerPager.startAutoScroll();
            if (this.bannerPager.getCurrentItem() == this.banners.size() + 1) {
                this.bannerPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Auto scroll stops on every pause, so the pager does not keep scrolling while the
        // fragment is not resumed.
        this.bannerPager.stopAutoScroll();
    }
}
