/*
 * Shows a product page: a web view fragment renders the product content, while native top and
 * bottom bars show the title, favourite state, cart badge and buy and add-to-cart buttons. Product
 * data arrives through an EventBus ProductActivityEvent, which posts countdownRunnable on handler;
 * tickCountdown redraws the bars and reposts itself every second until current_time reaches
 * activity_start_time. A spec-selection event must set a spec before buy or add-to-cart go ahead.
 * Sharing opens a popup, loads the share image on a worker thread and ends in shareWebpage, and
 * the static access methods let helper classes in another package reach private members.
 */
package co.welvonix.welvonix.home.mall;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.event.ProductActivityBannerClickEvent;
import co.welvonix.event.ProductActivityChooseSpuEvent;
import co.welvonix.event.ProductActivityEvent;
import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.NewUser;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.httpmodule.bean.ShareItems;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.WelvonixApplication;
import co.welvonix.welvonix.WelvonixWebViewFragment;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.friend.FriendsActivity;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.AnimationUtil;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.ProductCart;
import co.welvonix.utils.ShareUtil;
import co.welvonix.utils.Utils;
import co.welvonix.view.BadgeView;
import co.welvonix.view.share.NormalSharePopupWindow;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.rockerhieu.emojicon.EmojiconTextView;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import unnamed.ProductDetailAnimationListener;
import unnamed.ProductDetailDialogListener;
import unnamed.ProductDetailFavoriteAddHandler;
import unnamed.ProductDetailFavoriteRemoveHandler;
import unnamed.ProductDetailFifthClickListener;
import unnamed.ProductDetailFirstClickListener;
import unnamed.ProductDetailFourthClickListener;
import unnamed.ProductDetailImageLoader;
import unnamed.ProductDetailRunnable;
import unnamed.ProductDetailScrollListener;
import unnamed.ProductDetailSecondClickListener;
import unnamed.ProductDetailShareHandler;
import unnamed.ProductDetailShareItemListener;
import unnamed.ProductDetailSixthClickListener;
import unnamed.ProductDetailThirdClickListener;

public class ProductDetailActivity extends BaseActivity {
	public WelvonixWebViewFragment webViewFragment;
	/**
	 * Only assigned when the fragment is created here; it stays null when an existing fragment is
	 * reused.
	 */
	String productUrl;

	FrameLayout animLayout;

	@Bind(R.id.image_back)
	ImageView image_back;

	@Bind(R.id.text_title)
	public EmojiconTextView text_title;

	@Bind(R.id.shop_cart)
	ImageView shop_cart;

	@Bind(R.id.text_add_to_cart)
	TextView text_add_to_cart;

	@Bind(R.id.text_exchange_immediately)
	TextView text_exchange_immediately;

	@Bind(R.id.text_product_offline)
	TextView text_product_offline;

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

	BadgeView badgeView;

	private String productId;

	/**
	 * Null until the first ProductActivityEvent is received; every method that reads product
	 * assumes that event has already arrived.
	 */
	private Product product;

	Runnable countdownRunnable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product);
		// Registration must come before any ProductActivityEvent is posted, or the product is
		// never received; onDestroy unregisters it.
		EventBus.getDefault().register(this);
		initCountdownRunnable();
		initViews();
		productId = getIntent().getStringExtra("product_id");
		// The tag lookup finds a fragment the FragmentManager has restored, such as after a
		// configuration change, so a second web view is not added on top of it.
		Fragment fragment = getSupportFragmentManager().findFragmentByTag(
				"LIULIUWEBFRAGMENT");
		webViewFragment = (WelvonixWebViewFragment) fragment;
		if (webViewFragment == null) {

			FragmentTransaction trx = getSupportFragmentManager()
					.beginTransaction();
			// The product id and the fixed api version go into the query string of the page the
			// fragment loads.
			String path = String.format("productweb?product_id=%s&api_version=%s", 
					productId, "2.2");
			productUrl = WelvonixApplication.getDefaultHost() + path;
			webViewFragment = WelvonixWebViewFragment
					.newInstance(productUrl);
			trx.add(R.id.layout_content, webViewFragment, "LIULIUWEBFRAGMENT");
			trx.commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
		// Stops a pending countdown tick from running against a destroyed activity.
		handler.removeCallbacks(countdownRunnable);
	}

	void initCountdownRunnable() {
		countdownRunnable = ProductDetailRunnable.create(ProductDetailActivity.this);
	}

	/**
	 * Each tick redraws the bars, then reposts itself after 1000 ms while current_time is below
	 * activity_start_time. The time is incremented after the check, so with current_time 98 and
	 * start 100 the ticks at 98 and 99 repost and the tick at 100 removes the callback.
	 */
	private void tickCountdown() {

		showProduct();
		if(product.current_time < product.activity_start_time) {
			handler.postDelayed(countdownRunnable, 1000);
		} else {
			handler.removeCallbacks(countdownRunnable);
		}
		product.current_time +=1;
	}

	private void initViews() {
		ButterKnife.bind(this);
		hideActionBar();
		shop_cart.setOnClickListener(ProductDetailFirstClickListener.create(this));
		image_back.setOnClickListener(ProductDetailSecondClickListener.create(this));
		// animLayout is the overlay that getAddCartAnimView adds the flying thumbnail to.
		animLayout = AnimationUtil.createAnimLayout(mActivity);
		badgeView = new BadgeView(context);
		badgeView.setTargetView(shop_cart);
		badgeView.setBadgeGravity(Gravity.TOP | Gravity.RIGHT);
		badgeView.setBackgroundResource(R.drawable.cart_count);
		badgeView.setGravity(Gravity.CENTER);
		// The badge sits inside a FrameLayout wrapper around shop_cart, so its params can be cast
		// and given pixel margins computed from 13 dp and 10 dp.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) badgeView
				.getLayoutParams();
		params.rightMargin = Utils.dp2px(context, 13);
		params.topMargin = Utils.dp2px(context, 10);
		badgeView.requestLayout();
	}

	private void openCart(View v) {
		ActivityUtils.startCartActivityWithProduct(mActivity, null);
	}
	
	private void onBackClick(View v) {
		finish();
	}
	
	/**
	 * Runs on every countdown tick, so the button states and listeners are rebuilt each second
	 * from the current product fields.
	 */
	private void showProduct() {
		text_title.setText(product.name);
		if (product.is_favorite == 0)
			image_favourite.setImageResource(R.drawable.favourite_normal);
		else
			image_favourite.setImageResource(R.drawable.favourite_checked);
		// The isDebug extra hides all purchase controls: the bottom bar, the cart icon and its
		// badge.
		if(this.getIntent().getBooleanExtra("isDebug", false)) {
			layout_bottom.setVisibility(View.GONE);
			shop_cart.setVisibility(View.GONE);
			badgeView.setVisibility(View.GONE);
		}
		// The cases are checked in order, so status 2 or 0 wins over stock; only the final branch
		// sets the buy and add-to-cart listeners. The other branches grey the text to translucent
		// white and clear both listeners.
		if(product.status == 2) {
			text_product_offline.setVisibility(View.VISIBLE);
			text_exchange_immediately.setTextColor(Color.parseColor("#76FFFFFF"));
			text_product_offline.setText(getString(R.string.offline));
			text_add_to_cart.setTextColor(Color.parseColor("#76FFFFFF"));
			text_add_to_cart.setOnClickListener(null);
			text_exchange_immediately.setOnClickListener(null);
		} else if(product.status == 0) {
			text_product_offline.setVisibility(View.VISIBLE);
			text_exchange_immediately.setTextColor(Color.parseColor("#76FFFFFF"));
			text_product_offline.setText(getString(R.string.product_edit));
			text_add_to_cart.setTextColor(Color.parseColor("#76FFFFFF"));
			text_add_to_cart.setOnClickListener(null);
			text_exchange_immediately.setOnClickListener(null);
		} else if(product.stock <= 0) {
			text_product_offline.setVisibility(View.VISIBLE);
			text_product_offline.setText(getString(R.string.stock_not_enough_single_line));
			text_exchange_immediately.setTextColor(Color.parseColor("#76FFFFFF"));
			text_add_to_cart.setTextColor(Color.parseColor("#76FFFFFF"));
			text_add_to_cart.setOnClickListener(null);
			text_exchange_immediately.setOnClickListener(null);

		} else {
			text_product_offline.setVisibility(View.GONE);
			text_exchange_immediately.setTextColor(Color.parseColor("#FFFFFF"));
			text_add_to_cart.setTextColor(Color.parseColor("#FFFFFF"));
			text_exchange_immediately.setOnClickListener(ProductDetailThirdClickListener.create(this));
			text_add_to_cart.setOnClickListener(ProductDetailFourthClickListener.create(this));
		}
		// Share and favourite stay clickable whatever the product state.
		layout_share.setOnClickListener(ProductDetailFifthClickListener.create(this));
		layout_favourite.setOnClickListener(ProductDetailSixthClickListener.create(this));

	}

	private void onBuyNowClick(View v) {
		// Buying needs a chosen spec; checkProductSpecIsSelected is false while spec_id is null or
		// empty.
		if (!checkProductSpecIsSelected()) {
			Toast.makeText(context, "请选择规格", Toast.LENGTH_SHORT).show();
			return;
		}
		// Buy-now always sends a quantity of one to the cart screen, whatever count the product
		// had.
		product.count = 1;
		ActivityUtils.startCartActivityWithProduct(mActivity, product);
	}

	/**
	 * The add-to-cart handler: the spec must be chosen first, then the
	 * product is stored in the cart and a thumbnail flies toward the cart icon.
	 */
	private void onAddToCartClick(View v) {
		if (!checkProductSpecIsSelected()) {
			Toast.makeText(context, "请选择规格", Toast.LENGTH_SHORT).show();
			return;
		}

		// 产品已添加至购物车
		ProductCart.getInstance(context).addProduct(product);

		final View anim = getAddCartAnimView(animLayout, text_add_to_cart);

		// The scale shrinks the thumbnail toward the size of the action bar's right image. The
		// thumbnail is as wide as text_add_to_cart is tall, so a 48 px image against a 96 px
		// button gives 0.5.
		float widthScale = (float) actionbar_rightimage.getLayoutParams().width
				/ (float) anim.getLayoutParams().width;

		// 按钮点击后的动效
		AnimationSet anim_set = AnimationUtil.getAddCartAnim(context,
				text_add_to_cart, shop_cart, 800, widthScale);
		anim_set.setFillAfter(true);
		anim_set.setAnimationListener(new ProductDetailAnimationListener(ProductDetailActivity.this));
		anim.startAnimation(anim_set);
	}

	private void onShareClick(View v) {
		showShareMenu();
	}
	
	private void onFavouriteClick(View v) {
		if (product.is_favorite == 0)
			addFavouriteProduct();
		else
			deleteFavouriteProduct();
	}
		
	@Override
	public void onResume() {
		super.onResume();
		updateCartBadge();
		// The scroll listener is attached only once, so returning to the activity does not replace
		// it.
		if(webViewFragment.mywebview.getOnScrollListener() == null) {
			webViewFragment.mywebview.setOnScrollListener(new ProductDetailScrollListener(ProductDetailActivity.this));
		}
	}

	/**
	 * Hides the badge at zero, shows the number for counts 1 to 99, and shows the ellipsis string
	 * above that, so 150 shows as the ellipsis.
	 */
	private void updateCartBadge() {
		int count = ProductCart.getInstance(context).getAllProductsCount();
		if (count == 0) {
			badgeView.setVisibility(View.GONE);
		} else {
			badgeView.setVisibility(View.VISIBLE);
			if (count > 99) {
				badgeView.setText(R.string.ellipsis);
			} else {
				badgeView.setText(String.valueOf(count));
			}
		}
	}

	/**
	 * Builds a square thumbnail whose side is the height of text_add_to_cart, placed at v's screen
	 * x and that button's screen y, and adds it to animLayout. onAddToCartClick passes
	 * text_add_to_cart itself, so both coordinates come from the same view.
	 */
	public View getAddCartAnimView(FrameLayout animLayout, View v) {

		int[] productTitle = new int[2];
		productTitle[0] = 0;
		productTitle[1] = 0;
		v.getLocationOnScreen(productTitle);

		int[] priceText = new int[2];
		priceText[0] = 0;
		priceText[1] = 0;
		text_add_to_cart.getLocationOnScreen(priceText);

		SimpleDraweeView image = new SimpleDraweeView(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(text_add_to_cart.getHeight(),
				text_add_to_cart.getHeight());
		params.leftMargin = productTitle[0];
		params.topMargin = priceText[1];
		image.setLayoutParams(params);
		animLayout.addView(image);
		// The suffix is appended to product.pic to request a 200x200 square image.
		Uri uri = Uri.parse(product.pic + "/CenterSquare200x200");
		image.setImageURI(uri);
		return image;
	}
	
	@Subscribe
	public void onEventMainThread(ProductActivityEvent event) {
		// Replacing product and posting the runnable starts the redraw and countdown cycle.
		product = event.product;
		handler.post(countdownRunnable);
	}
	
	@Subscribe
	public void onEventMainThread(ProductActivityBannerClickEvent event) {
		ActivityUtils.startProductImageDetailActivity(
				mActivity, product, event.position);
	}
	
	@Subscribe
	public void onEventMainThread(ProductActivityChooseSpuEvent event) {
		// Deselecting clears spec_id to an empty string, which blocks buy and add-to-cart until a
		// spec is chosen again.
		if (event.isSelected)
			product.spec_id = event.spec_id;
		else
			product.spec_id = "";
	}

	public void showShareMenu() {
		NormalSharePopupWindow mSharePopupWindow = new NormalSharePopupWindow(
				mActivity, 0,
				webViewFragment.getShareItemsList(), product.pic
						+ "/CenterSquare500x500");

		mSharePopupWindow
				.setOnShareItemClickListener(ProductDetailShareItemListener.create(ProductDetailActivity.this));
		mSharePopupWindow.showPopupWindow();
	}

	private ShareItems shareItems;
	private Handler handler = new ProductDetailShareHandler(this);
	private WelvonixDialogClickListener dialogClickListener = new ProductDetailDialogListener(this);

	/**
	 * Static accessors for helper classes outside this class that need the handler, share state,
	 * product or private methods.
	 */
	public static Handler getHandler(ProductDetailActivity activity) {
		return activity.handler;
	}

	public static void accessShareWebpage(ProductDetailActivity activity, boolean bFriendsTimeline,
			ShareItems shareItems, Bitmap bm) {
		activity.shareWebpage(bFriendsTimeline, shareItems, bm);
	}

	public static ShareItems accessShareItems(ProductDetailActivity activity) {
		return activity.shareItems;
	}

	public static Product accessProduct(ProductDetailActivity activity) {
		return activity.product;
	}

	public static void accessUpdateCartBadge(ProductDetailActivity activity) {
		activity.updateCartBadge();
	}

	private void onShareTypeSelected(String shareResource) {
		NewUser myInfo = getMyInfo();
		// Each share type maps to a numeric type for loadImageAndShare: 1 for chat, 2 for
		// timeline, 3 for weibo. Any other resource string does nothing.
		if (shareResource.equals("weixin_chat")) {
			//微信好友
			shareItems = findShareItem("weixin_chat");
			loadImageAndShare(shareItems.imgUrl, 1);
		} else if (shareResource.equals("weibo")) {
			//新浪微博
			shareItems = findShareItem("weibo");
			// Weibo sharing needs a non-empty token on the user info; without one a dialog asks
			// the user to bind an account, and its clicks go to dialogClickListener.
			if (myInfo.token != null && !TextUtils.isEmpty(myInfo.token)) {
				loadImageAndShare(shareItems.imgUrl, 3);
			} else {
				new WelvonixDialog(mActivity, R.string.need_bind_weibo, 2, dialogClickListener).showDialog();
			}
		} else if (shareResource.equals("welvonix_chat")) {
			//站内好友
			Intent intent = new Intent();
			intent.putExtra("friendType", 2);
			intent.putExtra("userId", myInfo.uid);
			intent.putExtra("fansCount", myInfo.fans_count);
			intent.putExtra("fromName", myInfo.name);
			intent.putExtra("followingCount", myInfo.following_count);
			intent.putExtra("tabId", FriendsActivity.FOLLOW);
			intent.setClass(mActivity, FriendsActivity.class);
			// Started from the fragment rather than the activity, so the FRIENDS result is
			// delivered to the fragment's onActivityResult.
			webViewFragment.startActivityForResult(intent, ActivityUtils.FRIENDS);
		} else if (shareResource.equals("weixin_timeline")) {
			//微信朋友圈
			shareItems = findShareItem("weixin_timeline");
			loadImageAndShare(shareItems.imgUrl,
					2);
		}
	}
	
	/**
	 * Returns the first share item whose type equals messageType, or null if the fragment's list
	 * has none.
	 */
	private ShareItems findShareItem(String messageType) {
		for (int i = 0; i < webViewFragment.getShareItemsList().size(); i++)
			if (webViewFragment.getShareItemsList().get(i).type
					.equals(messageType))
				return webViewFragment.getShareItemsList().get(i);
		return null;
	}

	/**
	 * Shows the loading dialog before the worker thread starts fetching imgUrl, so the image
	 * download stays off the main thread.
	 */
	private void loadImageAndShare(String imgUrl, int shareType) {
		mActivity.showMyDialog(R.string.share_image_loading, true);
		Thread thread = new Thread(new ProductDetailImageLoader(ProductDetailActivity.this, imgUrl, shareType));
		thread.start();
	}

	private void shareWebpage(boolean bFriendsTimeline, ShareItems shareItems,
			Bitmap bm) {
		if (bm != null) {
			int width = bm.getWidth();
			int height = bm.getHeight();
			// Scales so the longer side becomes 600 while keeping the aspect ratio: 1200x900 gives
			// a scale of 0.5 and a 600x450 result. Images of 600 or less on both sides keep their
			// size.
			if (width > 600 || height > 600) {
				double resizeScale = 600 / (double) Math.max(width, height);
				int newWidth = (int) (width * resizeScale);
				int newHeight = (int) (height * resizeScale);
				bm = BitmapUtils.getResizedBitmap(bm, newWidth, newHeight);
			}
			// The watermark is applied after resizing, and a null bitmap skips both steps and is
			// passed on as null.
			bm = BitmapUtils.getWatermarkBitmap(mActivity, bm);
		}
		ShareUtil.getInstance(mActivity).shareWechatWebpage(shareItems.link,
				shareItems.title, shareItems.desc, bm, 10, bFriendsTimeline);
	}
	
	public Product getProduct() {
		return product;
	}
	
	public void addFavouriteProduct() {
		showMyDialog(true);
		// Adding sends a JSON body with product_id, while deleting sends product_id as request
		// parameters to the same endpoint. Both use the intent's productId, not a field of
		// product.
		JsonObject _JsonObject = new JsonObject();
		_JsonObject.addProperty("product_id", productId);
		WelvonixHttpClient.post(mActivity, "favoriteproduct",
				new Gson().toJson(_JsonObject), new ProductDetailFavoriteAddHandler(ProductDetailActivity.this));
	}
	
	public void deleteFavouriteProduct() {
		showMyDialog(true);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("product_id", productId);
		WelvonixHttpClient.delete(mActivity, "favoriteproduct",
				params, new ProductDetailFavoriteRemoveHandler(ProductDetailActivity.this));
	}
	
	public boolean checkProductSpecIsSelected() {
		return !TextUtils.isEmpty(product.spec_id);
	}

	/**
	 * Bridges from the click and share listener classes to the private handlers below.
	 */
	public static void accessOpenCart(ProductDetailActivity activity, View v) {
		activity.openCart(v);
	}

	public static void accessShareTypeSelected(ProductDetailActivity activity, String shareResource) {
		activity.onShareTypeSelected(shareResource);
	}

	public static void accessBackClick(ProductDetailActivity activity, View v) {
		activity.onBackClick(v);
	}

	public static void accessBuyNowClick(ProductDetailActivity activity, View v) {
		activity.onBuyNowClick(v);
	}

	public static void accessAddToCartClick(ProductDetailActivity activity, View v) {
		activity.onAddToCartClick(v);
	}

	public static void accessTickCountdown(ProductDetailActivity activity) {
		activity.tickCountdown();
	}

	public static void accessShareClick(ProductDetailActivity activity, View v) {
		activity.onShareClick(v);
	}

	public static void accessFavouriteClick(ProductDetailActivity activity, View v) {
		activity.onFavouriteClick(v);
	}

}
