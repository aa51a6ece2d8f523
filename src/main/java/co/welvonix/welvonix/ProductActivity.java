/*
 * Shows one product's detail screen. A web fragment loads the product page for the id passed in
 * the intent, and the native top and bottom bars around it are filled once a ProductActivityEvent
 * delivers the Product over EventBus. That event drives refreshProductView, which decides which
 * buttons are active and attaches the order, cart, share and favourite handlers, so those actions
 * do nothing until the product arrives. Share choices either post a link directly or render the
 * top bar to a bitmap on a worker thread and pass it to a main-thread handler. Favourite toggling
 * calls the server and changes the icon only on success.
 */
package co.welvonix.welvonix;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.event.ProductActivityBannerClickEvent;
import co.welvonix.event.ProductActivityEvent;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.Product;
import co.welvonix.httpmodule.ShareItems;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.AnimationUtil;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.ProductCart;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;
import co.welvonix.view.BadgeView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.rockerhieu.emojicon.EmojiconTextView;

import org.apache.http.Header;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class ProductActivity extends BaseActivity {
    @Bind(R.id.text_exchange_immediately)
    TextView text_exchange_immediately;
    @Bind(R.id.text_product_offline)
    TextView text_product_offline;
    @Bind(R.id.image_back)
    ImageView image_back;
    @Bind(R.id.text_title)
    public EmojiconTextView text_title;
    @Bind(R.id.shop_cart)
    ImageView shop_cart;
    /**
     * Created in onCreate, or recovered by its tag after the system restores the activity. The
     * share item list and the share icon URL are read from it.
     */
    public WelvonixWebViewFragment webFragment;
    @Bind(R.id.text_add_to_cart)
    TextView text_add_to_cart;
    @Bind(R.id.layout_top)
    public RelativeLayout layout_top;
    @Bind(R.id.layout_bottom)
    LinearLayout layout_bottom;
    @Bind(R.id.layout_favourite)
    LinearLayout layout_favourite;
    @Bind(R.id.layout_share)
    LinearLayout layout_share;
    @Bind(R.id.image_favourite)
    public ImageView image_favourite;
    /**
     * Default host plus the product page path. It is assigned only when the fragment is newly
     * created, not when it is recovered.
     */
    public String webUrl;
    /**
     * Replaced by a new popup on every showShareMenu call and dismissed by shareMenuListener.
     */
    private SelectSharePopupWindow sharePopupWindow;
    /**
     * Null until the first ProductActivityEvent. Each such event replaces it, and the favourite
     * calls change its is_favorite flag in place.
     */
    private Product product;
    /**
     * Taken from the "product_id" intent extra and sent to both favourite endpoints.
     */
    private String productId;

    /**
     * Overlay from AnimationUtil that hosts the temporary picture flown to the cart icon.
     */
    FrameLayout addCartAnimLayout;

    BadgeView cartBadge;

    /**
     * Written by the share menu or by the worker thread, then read by the handler when the bitmap
     * share runs.
     */
    private ShareItems shareItems;
    // OnClickListener for share menu buttons
    private View.OnClickListener shareMenuListener = new View.OnClickListener() {

        public void onClick(View v) {
            sharePopupWindow.dismiss();
            // Show loading and run time-consuming work in a thread
            String type = v.getTag().toString();
            if (type.equals("Wechat") || type.equals("Wechattimeline") ||
                    type.equals("Weibo")) {
                int imageSize = 8;
                if (webFragment.getShareIconUrl() != null && !webFragment.getShareIconUrl().isEmpty()
                        && user != null) {
                    imageSize = 0;
                }
                processInBackground(type, imageSize);
            } else {
                shareItems = findShareItem(type);
                // The & assumes the link already has a query string. The current user's id is
                // appended as cid.
                shareItems.link = shareItems.link + "&cid=" + user.id;
                share_Other_Social(mActivity, shareItems);
            }
        }

    };

    /**
     * A no-argument Handler binds to the looper of the thread that creates it, here the main
     * thread, so handleMessage can touch views. msg.obj holds the captured bitmap, and arg1 is 1
     * for WeChat or timeline and 0 for Weibo.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissDialog();
            Bitmap bitmap = (Bitmap)msg.obj;
            shareWebpageWithBitmap(msg.arg1 == 1, shareItems, bitmap);
        }
    };

    private WelvonixDialogClickListener dialogClickListener =
            new WelvonixDialogClickListener() {

                @Override
                protected void onPositiveButtonClick() {
                    Log.d("ProductActivity", "positive");
                }

                @Override
                protected void onNegativeButtonClick() {
                    Log.d("ProductActivity", "negative");
                }
            };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product);
        initViews();
        // Registered after the views are bound because the events write to those views. It is
        // paired with unregister in onDestroy.
        EventBus.getDefault().register(this);
        productId = getIntent().getStringExtra("product_id");
        // Looking the fragment up by tag avoids adding a second web fragment when the system has
        // already restored the first after recreation.
        if (getSupportFragmentManager().findFragmentByTag("LIULIUWEBFRAGMENT") == null) {
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // For example, product id 42 gives "productweb?product_id=42", which is appended to
            // the default host.
            String defaultPage = String.format("productweb?product_id=%s", productId);
            webUrl = WelvonixApplication.getDefaultHost(context) + defaultPage;
            webFragment = WelvonixWebViewFragment.newInstance(webUrl);
            fragmentTransaction.add(R.id.container, webFragment, "LIULIUWEBFRAGMENT");
            fragmentTransaction.commit();
        } else {
            // Fragment restored by the system, e.g. after a configuration change
            webFragment = (WelvonixWebViewFragment) getSupportFragmentManager().findFragmentByTag("LIULIUWEBFRAGMENT");
        }

    }

    private void initViews() {
        ButterKnife.bind(this);
        hideActionBar();
        // Cart and back work at once; the other buttons get listeners only in refreshProductView.
        shop_cart.setOnClickListener(this::onCartClick);
        image_back.setOnClickListener(this::onBackClick);
        addCartAnimLayout = AnimationUtil.createAnimLayout(mActivity);
        cartBadge = new BadgeView(context);
        cartBadge.setTargetView(shop_cart);
        cartBadge.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
        cartBadge.setBackgroundResource(R.drawable.badge_product_detail);
        cartBadge.setGravity(Gravity.CENTER);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) cartBadge.getLayoutParams();
        // The margins are converted from dp, so the badge keeps the same offset from the cart
        // icon's top-right corner at any screen density.
        params.rightMargin = Utils.dp2px(context, 13);
        params.topMargin = Utils.dp2px(context, 10);
        cartBadge.requestLayout();
    }

    private void onCartClick(View v) {
        ActivityUtils.startActivity(mActivity, CartActivity.class);
    }

    private void onBackClick(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on every ProductActivityEvent. An is_favorite of 0 shows the empty icon; any other
     * value shows the chosen icon.
     */
    private void refreshProductView() {
        text_title.setText(product.name);
        if (product.is_favorite == 0) {
            image_favourite.setImageResource(R.drawable.img_product_collect_normal);
        } else {
            image_favourite.setImageResource(R.drawable.img_product_collect_choose);
        }
        // The isDebug extra hides the cart and the purchase bar and leaves share and favourite
        // without listeners.
        if (getIntent().getBooleanExtra("isDebug", false)) {
            layout_bottom.setVisibility(View.GONE);
            shop_cart.setVisibility(View.GONE);
            cartBadge.setVisibility(View.GONE);
        } else {
            // Status 2 is checked before stock, so an off-shelf item with no stock shows the
            // off-shelf message. In both dimmed branches the order and add-to-cart buttons get
            // partly transparent white text and no click listeners.
            if (product.status == 2) {
                text_product_offline.setVisibility(View.VISIBLE);
                text_product_offline.setText(R.string.this_item_is_off_shelf);
                text_exchange_immediately.setTextColor(Color.parseColor("#76FFFFFF"));
                text_add_to_cart.setTextColor(Color.parseColor("#76FFFFFF"));
            } else if (product.stock <= 0) {
                text_product_offline.setVisibility(View.VISIBLE);
                text_product_offline.setText(getString(R.string.text_product_sold_out));
                text_exchange_immediately.setTextColor(Color.parseColor("#76FFFFFF"));
                text_add_to_cart.setTextColor(Color.parseColor("#76FFFFFF"));
            } else {
                text_product_offline.setVisibility(View.GONE);
                text_exchange_immediately.setTextColor(Color.parseColor("#FFFFFF"));
                text_add_to_cart.setTextColor(Color.parseColor("#FFFFFF"));
                // Only a product that is on the shelf and in stock gets the order and add-to-cart
                // handlers.
                text_exchange_immediately.setOnClickListener(this::onOrderClick);
                text_add_to_cart.setOnClickListener(this::onAddToCartClick);
            }
            layout_share.setOnClickListener(this::onShareClick);
            layout_favourite.setOnClickListener(this::onFavouriteClick);
        }
    }

    private void onOrderClick(View v) {
        ActivityUtils.startOrderActivity(mActivity, product);
    }

    private void onAddToCartClick(View v) {
        // The cart is updated before the animation starts, but the badge is refreshed only in
        // onAnimationEnd.
        ProductCart.getInstance(context).addProduct(product);
        View animView = getAddCartAnimView(addCartAnimLayout, text_add_to_cart);
        int start = actionbar_rightimage.getLayoutParams().width;
        int end = animView.getLayoutParams().width;
        // The ratio is passed to getAddCartAnim. For example, widths of 48 and 96 give 0.5.
        float scale = (float) start / (float) end;
        AnimationSet animationSet = AnimationUtil.getAddCartAnim(context, text_add_to_cart, shop_cart, 800, scale);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Disabling the button while the animation runs blocks further taps until
                // onAnimationEnd enables it again.
                text_add_to_cart.setEnabled(false);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                text_add_to_cart.setEnabled(true);
                updateCartBadge();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animView.startAnimation(animationSet);
    }

    private void onShareClick(View v) {
        showShareMenu();
    }

    private void onFavouriteClick(View v) {
        // The current flag picks add or delete. The flag itself changes only when the server call
        // succeeds.
        if (product.is_favorite == 0) {
            addFavouriteProduct();
        } else {
            deleteFavouriteProduct();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshed on every resume so that cart changes made in CartActivity show on return.
        updateCartBadge();
        // A listener is set only when none exists, so later resumes keep the first one. The
        // fragment's webView must already exist at this point.
        if (webFragment.webView.getOnScrollListener() == null) {
            webFragment.webView.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {
                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    int[] webViewLocation = new int[2];
                    view.getLocationOnScreen(webViewLocation);
                }
            });
        }
    }

    private void updateCartBadge() {
        int productCount = ProductCart.getInstance(context).getAllProductsCount();
        // For example, 0 hides the badge, 7 shows "7", and 150 shows the single fixed symbol
        // instead of a number.
        if (productCount == 0) {
            cartBadge.setVisibility(View.GONE);
        } else {
            cartBadge.setVisibility(View.VISIBLE);
            if (productCount > 99) {
                cartBadge.setText(String.valueOf("\u22EF"));
            } else {
                cartBadge.setText(String.valueOf(productCount));
            }
        }
    }

    /**
     * Builds a square image as tall as the add-to-cart button, placed at startView's screen x and
     * the button's screen y inside animLayout. It loads product.pic with a size suffix. The one
     * caller passes the button itself as startView, so the image starts on the button.
     */
    public View getAddCartAnimView(FrameLayout animLayout, View startView) {
        int[] start_location = new int[2];// 一个整型数组，用来存储按钮的在屏幕的X、Y坐标
        startView.getLocationOnScreen(start_location);
        int[] end_location = new int[2];
        text_add_to_cart.getLocationOnScreen(end_location);
        SimpleDraweeView imageView = new SimpleDraweeView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(text_add_to_cart.getHeight(), text_add_to_cart.getHeight());
        params.leftMargin = start_location[0];
        params.topMargin = end_location[1];
        imageView.setLayoutParams(params);
        animLayout.addView(imageView);
        imageView.setImageURI(Uri.parse(product.pic + "/CenterSquare200x200"));
        return imageView;
    }

    @Subscribe
    public void onEventMainThread(ProductActivityEvent event) {
        // Each event replaces the product and redraws the bars from it.
        product = event.product;
        refreshProductView();
    }

    @Subscribe
    public void onEventMainThread(ProductActivityBannerClickEvent event) {
        // The banner position is forwarded, so the image viewer opens on the tapped picture.
        ActivityUtils.startProductImageDetailActivity(mActivity, product, event.position);
    }

    public void showShareMenu() {
        // The popup is built from the share items that the web fragment currently holds.
        sharePopupWindow = new SelectSharePopupWindow(mActivity, shareMenuListener, webFragment.getShareItemsList(), true, true, false);
        sharePopupWindow.showPopupWindow();
    }

    private ShareItems findShareItem(String type) {
        // A linear scan that returns the first item whose type matches, or null if none matches.
        for (int i = 0; i < webFragment.getShareItemsList().size(); i++) {
            ShareItems shareItems = webFragment.getShareItemsList().get(i);
            if (shareItems.type.equals(type)) {
                return shareItems;
            }
        }
        return null;
    }

    private void processInBackground(final String type, final int imageSize) {
        // The dialog is shown on the main thread before the worker starts. The handler dismisses
        // it once the bitmap arrives.
        mActivity.showMyDialog(R.string.being_generated, true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                shareItems = findShareItem(type);
                // Renders the top bar layout into a bitmap off the main thread.
                Bitmap bitmap = BitmapUtils.loadBitmapFromView(ProductActivity.this.layout_top);
                Message msg = handler.obtainMessage(0, bitmap);
                // Weibo maps to 0 and the WeChat types map to 1. The handler reads this back as
                // isWeChatOrTimeline.
                msg.arg1 = (type.equals("Weibo")) ? 0 : 1;
                handler.sendMessage(msg);
            }
        }).start();
    }

    private void shareWebpageWithBitmap(boolean isWeChatOrTimeline, ShareItems items, Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Caps the longer side at 600 and keeps the aspect ratio. For example, 1200x800 gives a
        // ratio of 0.5 and becomes 600x400, while 500x400 is left as is.
        if (width > 600 || height > 600) {
            double scaleRatio = 600.0 / (double) ((width > height) ? width : height);
            bitmap = BitmapUtils.getResizedBitmap(bitmap, (int) (scaleRatio* width), (int) (scaleRatio * height));
        }
        // The watermark is applied after resizing, so it is drawn on the final-size image.
        bitmap = BitmapUtils.getWatermarkBitmap(mActivity, bitmap);
        ShareUtil.getInstance(mActivity).shareWechatWebpage(items.link, items.title,
                items.desc, bitmap, 10, isWeChatOrTimeline);
    }

    /**
     * Returns null until the first product event has arrived.
     */
    public Product getProduct() {
        return product;
    }

    public void addFavouriteProduct() {
        // POSTs the JSON body {"product_id": id}. On success the flag becomes 1, the icon is
        // filled and a confirmation is shown. On failure an error dialog is shown and the flag is
        // left unchanged.
        showMyDialog(true);
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("product_id", productId);
        Gson gson = new Gson();
        String jsonStr = gson.toJson(jsonObject);
        WelvonixHttpClient.post(mActivity, "favoriteproduct", jsonStr, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, final JSONObject response) {
                dismissDialog();
                showDialog(R.string.menu_collect);
                product.is_favorite = 1;
                image_favourite.setImageResource(R.drawable.img_product_collect_choose);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                dismissDialog();
                showDialog(R.string.favadd_failed);
            }
        });
    }

    public void deleteFavouriteProduct() {
        // Sends a DELETE with product_id as a request parameter. On success the flag and icon are
        // cleared. On failure the loading dialog closes and nothing else changes.
        showMyDialog(true);
        RequestParams requestParams = new RequestParams();
        requestParams.add("product_id", productId);
        WelvonixHttpClient.delete(mActivity, "favoriteproduct", requestParams, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                dismissDialog();
                product.is_favorite = 0;
                image_favourite.setImageResource(R.drawable.img_product_collect_normal);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                dismissDialog();
            }
        });
    }


}
