/*
 * Shows the user's favourite products in a pull-to-refresh list, with an edit mode in which each
 * row's button becomes a delete button. onResume refreshes the cart badge and reloads through
 * loadFavourites. loadFavourites uses getFavouriteProductList when it returns a list, and
 * otherwise sends a GET to favoriteproduct handled by FavouriteProductListHandler. Deletion sends
 * a DELETE with the product_id to FavouriteProductDeleteHandler. onItemRemoved collapses the row
 * first, then drops the product and refreshes the list.
 */
package co.welvonix.welvonix;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.Product;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.AnimationUtil;
import co.welvonix.utils.BaseListActivity;
import co.welvonix.utils.ProductCart;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.loopj.android.http.RequestParams;

import java.util.List;

import unnamed.FavouriteProductDeleteHandler;
import unnamed.FavouriteProductListHandler;

public class FavouriteProductActivity extends BaseListActivity {
    /**
     * Null until the first load. The adapter treats null as empty, but updateEmptyView needs the
     * list to be set.
     */
    public List<Product> favouriteProducts;

    @Bind(R.id.layout_edit)
    RelativeLayout layout_edit;
    @Bind(R.id.pulltorefresh_listview)
    PullToRefreshListView pulltorefresh_listview;
    public FavouriteProductActivity$FavouriteProductAdapter adapter;
    @Bind(R.id.image_edit)
    ImageView image_edit;
    @Bind(R.id.text_edit)
    TextView text_edit;
    /**
     * The adapter's bindButton reads this on each row bind; false means add-to-cart buttons.
     */
    boolean editing;

    @Bind(R.id.layout_content)
    LinearLayout layout_content;
    @Bind(R.id.layout_no_content)
    RelativeLayout layout_no_content;

    /**
     * Holds the floating product images used by the add-to-cart animation; created in onCreate and
     * cleared in toggleEdit.
     */
    FrameLayout animLayout;

    // Entry points for the response handlers, which live outside this package
    public static void refreshEmptyView(FavouriteProductActivity activity) {
        activity.updateEmptyView();
    }

    public static void animateItemRemoval(FavouriteProductActivity activity, View view, Product product) {
        activity.onItemRemoved(view, product);
    }

    public static void requestRemoveFavourite(FavouriteProductActivity activity, Product product, View view) {
        activity.removeFavourite(product, view);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favourite_product);
        // Binding must come before initActionBar and initList, which use layout_edit and
        // pulltorefresh_listview.
        ButterKnife.bind(this);
        initActionBar();
        initList();

        animLayout = AnimationUtil.createAnimLayout(mActivity);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 修改 actionbar 上显示购物车商品数量
        actionbar_badgeview.setText(ProductCart.getInstance(context).getAllProductsCount() + "");
        // Runs on every resume, not only the first, so the list is reloaded each time the activity
        // comes back to the front.
        onPullToRefresh(true);
    }

    @Override
    public void onReload() {
        scrollTopAndRefresh();
    }

    private void initList() {
        adapter = new FavouriteProductActivity$FavouriteProductAdapter(this);
        initPullRefreshListView(pulltorefresh_listview, adapter, imageLoader);
        // Only pull-down is used, since loadFavourites has no paging parameter.
        setPullUpEnable(false);
    }

    private void initActionBar() {
        actionbar_title.setVisibility(View.VISIBLE);
        actionbar_title.setText(R.string.favourite_product);

        actionbar_rightimage.setVisibility(View.VISIBLE);
        actionbar_rightimage.setImageResource(R.drawable.icon_cartimage);
        layout_edit.setOnClickListener(this::toggleEdit);
        actionbar_rightimage.setOnClickListener(this::openCart);
    }

    /**
     * Entering edit mode also strips the drawable and animation from every floating image left in
     * animLayout by add-to-cart animations.
     */
    private void toggleEdit(View view) {
        if (!editing) {
            image_edit.setVisibility(View.GONE);
            text_edit.setText(R.string.cancel);

            // 重置购物车清零动画
            for(int i = 0; i < animLayout.getChildCount(); i++) {
                ((ImageView)animLayout.getChildAt(i)).setImageDrawable(null);
                animLayout.getChildAt(i).clearAnimation();
            }

        } else {
            image_edit.setVisibility(View.VISIBLE);
            text_edit.setText(R.string.edit);

        }

        adapter.notifyDataSetChanged();
        editing = !editing;
    }

    private void openCart(View view) {
        ActivityUtils.startActivity(mActivity, CartActivity.class);
    }

    @Override
    public void onPullToRefresh(boolean isPullDown) {
        loadFavourites(isPullDown);
    }

    private void loadFavourites(final boolean isPullDown) {
        // A non-null result from getFavouriteProductList is used directly, with no request.
        // Otherwise a loading dialog is shown and the GET is sent, with isPullDown passed to the
        // handler.
        if (getFavouriteProductList() != null) {
            favouriteProducts = getFavouriteProductList();
            adapter.notifyDataSetChanged();
            updateEmptyView();
        } else {
            showMyDialog(true);
            WelvonixHttpClient.get(mActivity, "favoriteproduct", null, new FavouriteProductListHandler(this, isPullDown));
        }
    }

    private void removeFavourite(final Product product, final View view) {
        RequestParams params = new RequestParams();
        // The server request names the favourite only by product_id; the row view and the product
        // go to the handler.
        params.add("product_id", product.product_id);
        WelvonixHttpClient.delete(mActivity, "favoriteproduct", params, new FavouriteProductDeleteHandler(this, view, product));
    }


    /**
     * Builds an ImageView copy of the row image for the add-to-cart animation. imageFrame's layout
     * params must be RelativeLayout.LayoutParams or the cast fails. Its first child must be an
     * ImageView, whose drawable is reused.
     */
    public View getAddCartAnimView(FrameLayout animLayout, FrameLayout imageFrame) {
        final int[] start_location = new int[2];
        imageFrame.getLocationOnScreen(start_location);
        ImageView imageView = new ImageView(context);
        RelativeLayout.LayoutParams origParams = (RelativeLayout.LayoutParams) imageFrame.getLayoutParams();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(origParams.width, origParams.height);
        params.leftMargin = start_location[0];
        params.topMargin = start_location[1];
        // The copy takes imageFrame's own layout params, so its width is the frame width that
        // addToCart divides by.
        imageView.setLayoutParams(origParams);

        animLayout.addView(imageView);

        imageView.setImageDrawable(((ImageView)imageFrame.getChildAt(0)).getDrawable());

        return imageView;
    }


    /**
     * Collapses the row, then removes the product from the data. The adapter only refreshes once
     * the 200 ms collapse has finished.
     */
    private void onItemRemoved(View view, final Product product) {
        Animation.AnimationListener listener = new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // remove(product) drops the first equal element; a product that is not in the list
                // leaves the list unchanged.
                favouriteProducts.remove(product);
                adapter.notifyDataSetChanged();
                updateEmptyView();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        };

        int duration = 200;

        ((FavouriteProductActivity$FavouriteProductAdapter$ViewHolder) view.getTag()).removed = true;

        // Marking the holder removed before the collapse makes getView inflate a new row instead
        // of reusing this collapsed one. view must carry a ViewHolder tag.
        AnimationUtil.collapse(view, listener, duration);
    }
    private void updateEmptyView() {
        // Switches between the no-content layout and the list; favouriteProducts must be non-null
        // here.
        if (favouriteProducts.size() == 0) {
            layout_no_content.setVisibility(View.VISIBLE);
            layout_content.setVisibility(View.GONE);
        } else {
            layout_no_content.setVisibility(View.GONE);
            layout_content.setVisibility(View.VISIBLE);
        }
    }

}
