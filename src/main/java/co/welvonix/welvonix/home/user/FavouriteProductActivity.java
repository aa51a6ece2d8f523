/*
 * Lists the user's favourite products in a refresh list that only pulls down, reloaded by a GET to
 * "favoriteproduct" with needClear true on every resume. tickRefresh advances tickCount, redraws
 * the rows unless the list is scrolling, and re-posts refreshTask after 1000 ms. Each row compares
 * tickCount with its product's promotion times to show a countdown. Edit mode swaps each row's
 * button to cancel-favourite, whose click leads to a confirmation dialog. deleteFavourite sends a
 * DELETE for the product, and removeItem collapses its row. Static wrappers expose private methods
 * to the listener and handler classes built with the activity or the adapter.
 */
package co.welvonix.welvonix.home.user;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.AnimationUtil;
import co.welvonix.utils.BaseListActivity;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.ProductCart;
import co.welvonix.utils.Utils;
import co.welvonix.viewholders.ProductItemHolder;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;

import unnamed.FavouriteProductRefreshRunnable;
import unnamed.FavouriteProductClickListener;
import unnamed.FavouriteProductSecondaryClickListener;
import unnamed.FavouriteProductScrollListener;
import unnamed.FavouriteProductListHandler;
import unnamed.FavouriteProductActionHandler;
import unnamed.FavouriteProductAnimationListener;
import unnamed.ProductClickListener2;
import unnamed.ProductClickWithViewListener;
import unnamed.ProductConfirmDialogListener;

public class FavouriteProductActivity extends BaseListActivity {

	@Bind(R.id.pulltorefresh_listview) PullToRefreshListView pulltorefresh_listview;
	@Bind(R.id.layout_edit) RelativeLayout layout_edit;
	@Bind(R.id.image_edit) ImageView image_edit;
	@Bind(R.id.text_edit) TextView text_edit;
	@Bind(R.id.layout_content) LinearLayout layout_content;
	@Bind(R.id.layout_no_content) RelativeLayout layout_no_content;

	public List<Product> products;

	public ProductAdapter adapter;
	/**
	 * Read by the adapter while binding rows, and toggled only by onEditClick.
	 */
	boolean editMode;

	/**
	 * Starts at -1 and grows by one on each tickRefresh. It is compared directly with each
	 * product's activity_prepare_time, activity_start_time and activity_end_time, so those values
	 * must use the same units.
	 */
	public long tickCount = -1;
	public Handler handler;
	public Runnable refreshTask;

	/**
	 * When true, tickRefresh still counts and re-posts but skips the list redraw.
	 */
	public boolean isScrolling;
	/**
	 * Created in onCreate. Entering edit mode clears the image and animation of each of its
	 * children, which are cast to ImageView.
	 */
	FrameLayout animLayout;

	/**
	 * Each static wrapper forwards its arguments unchanged to the matching private method.
	 */
	public static void updateEmptyView(FavouriteProductActivity activity) {
		activity.updateEmptyView();
	}

	public static void removeItem(FavouriteProductActivity activity, View view,
			Product product) {
		activity.removeItem(view, product);
	}

	public static void deleteFavourite(FavouriteProductActivity activity,
			Product product, View view) {
		activity.deleteFavourite(product, view);
	}

	public static void onEditClick(FavouriteProductActivity activity, View view) {
		activity.onEditClick(view);
	}

	public static void tickRefresh(FavouriteProductActivity activity) {
		activity.tickRefresh();
	}

	public static void onCartClick(FavouriteProductActivity activity, View view) {
		activity.onCartClick(view);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favourite_product);
		// Binding must come before the init calls, because they use layout_edit, image_edit and
		// pulltorefresh_listview.
		ButterKnife.bind(this);
		initRefreshTask();
		initActionBar();
		initListView();
		animLayout = AnimationUtil.createAnimLayout(mActivity);
	}

	private void initRefreshTask() {
		handler = new Handler();
		refreshTask = FavouriteProductRefreshRunnable.create(this);
	}

	// Advances the countdown clock once per second and redraws the list unless it is scrolling
	private void tickRefresh() {
		tickCount++;
		if (!isScrolling) {
			adapter.notifyDataSetChanged();
		}
		// Re-posting on every tick keeps the cycle running until onDestroy removes the callbacks.
		handler.postDelayed(refreshTask, 1000);
	}

	@Override
	public void onResume() {
		super.onResume();
		int productCount = ProductCart.getInstance(context).getAllProductsCount();
		// Counts above 99 show the ellipsis string: 120 gives the ellipsis, and 7 gives "7". The
		// ternary binds looser than +, so "" + productCount is only the else branch.
		actionbar_badgeview
				.setText(productCount > 99 ? getString(R.string.ellipsis) : ""
						+ productCount);
		showMyDialog(true);
		// Every resume reloads the list with needClear true behind the loading dialog.
		onPullToRefresh(true);
	}

	@Override
	public void onReload() {
		scrollTopAndRefresh();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing the pending task stops the tick loop from calling back into a destroyed
		// activity.
		if (handler != null && refreshTask != null) {
			handler.removeCallbacks(refreshTask);
			handler = null;
			refreshTask = null;
		}
	}

	private void initListView() {
		adapter = new ProductAdapter();
		initPullRefreshListView(pulltorefresh_listview, adapter);
		// Pull-up loading is turned off, so the list refreshes only from the top.
		setPullUpEnable(false);
		getListView().setOnScrollListener(
				new FavouriteProductScrollListener(this));
	}

	private void initActionBar() {
		actionbar_title.setVisibility(View.VISIBLE);
		actionbar_title.setText(R.string.goods_collection);
		actionbar_rightimage.setVisibility(View.VISIBLE);
		actionbar_rightimage.setImageResource(R.drawable.shop_cart);
		layout_edit.setOnClickListener(FavouriteProductClickListener
				.create(this));
		actionbar_rightimage
				.setOnClickListener(FavouriteProductSecondaryClickListener
						.create(this));
	}

	private void onEditClick(View v) {
		if (!editMode) {
			image_edit.setVisibility(View.GONE);
			text_edit.setText(R.string.complete);
			// Clearing each child's drawable and animation drops any animation still showing when
			// edit mode starts.
			for (int i = 0; i < animLayout.getChildCount(); i++) {
				ImageView image = ((ImageView) animLayout.getChildAt(i));
				image.setImageDrawable(null);
				animLayout.getChildAt(i).clearAnimation();
			}
		} else {
			image_edit.setVisibility(View.VISIBLE);
			text_edit.setText(R.string.edit);
		}
		// The list rebinds on a later layout pass, after editMode flips below, so rows are drawn
		// in the new mode.
		adapter.notifyDataSetChanged();
		editMode = !editMode;
	}

	private void onCartClick(View v) {
		ActivityUtils.startCartActivityWithProduct(mActivity, null);
	}

	@Override
	public void onPullToRefresh(boolean needClear) {
		requestFavourites(needClear);
	}

	private void requestFavourites(boolean needClear) {
		WelvonixHttpClient.get(mActivity, "favoriteproduct", null,
				new FavouriteProductListHandler(this, needClear));
	}

	private void deleteFavourite(final Product product, View view) {
		showMyDialog(true);
		HashMap<String, String> params = new HashMap<String, String>();
		// Only product_id is sent. The handler receives the row view and the product to act on the
		// result.
		params.put("product_id", product.product_id);
		WelvonixHttpClient.delete(mActivity, "favoriteproduct", params,
				new FavouriteProductActionHandler(this, view, product));
	}

	private void removeItem(final View view, final Product product) {
		FavouriteProductAnimationListener listener = new FavouriteProductAnimationListener(this, product);

		// The product stays in the list while its row collapses, so the count only changes with
		// the notify at the end. needInflate stops the collapsed, shrunken view from being reused.
		((ProductItemHolder) view.getTag()).needInflate = true;
		// Collapses the row over 200 ms. The listener removes the product once the animation
		// finishes.
		AnimationUtil.collapse(view, listener, 200);
	}

	private void updateEmptyView() {
		// Zero products shows the no-content layout and hides the list; any other size does the
		// reverse.
		if (products.size() == 0) {
			layout_no_content.setVisibility(View.VISIBLE);
			layout_content.setVisibility(View.GONE);
		} else {
			layout_no_content.setVisibility(View.GONE);
			layout_content.setVisibility(View.VISIBLE);
		}
	}

	public class ProductAdapter extends BaseListAdapter {

		public final FavouriteProductActivity activity = FavouriteProductActivity.this;

		ProductAdapter() {
		}

		@Override
		public int getCount() {
			// A null list counts as empty, so the adapter can be attached before the first load
			// arrives.
			return products == null ? 0 : products.size();
		}

		@Override
		public Object getItem(int position) {
			return products.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Every row reports the id 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ProductItemHolder productItemHolder;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.list_cart_product, parent, false);
				productItemHolder = new ProductItemHolder(convertView);
				convertView.setTag(productItemHolder);
			} else {
				// A row marked needInflate by removeItem has been collapsed, so a fresh row is
				// inflated instead of reusing it.
				if (((ProductItemHolder) convertView.getTag()).needInflate) {
					convertView = getLayoutInflater().inflate(
							R.layout.list_cart_product, parent, false);
					productItemHolder = new ProductItemHolder(convertView);
					convertView.setTag(productItemHolder);
				} else {
					productItemHolder = (ProductItemHolder) convertView
							.getTag();
				}

			}
			final ProductItemHolder holder = productItemHolder;
			holder.divider_line.getLayoutParams().height = 2;
			// The last row swaps the inner divider for the bottom one. With 3 products, position 2
			// shows divider_line_btm.
			if (position == getCount() - 1) {
				holder.divider_line.setVisibility(View.GONE);
				holder.divider_line_btm.setVisibility(View.VISIBLE);
			} else {
				holder.divider_line.setVisibility(View.VISIBLE);
				holder.divider_line_btm.setVisibility(View.GONE);
			}
			final Product product = products.get(position);
			holder.image_product.setTag(product);
			// The count layout, star icon and offline label are reset here. updatePriceDisplay and
			// then the status checks below may show them again, so offline and out-of-stock
			// override the coming-soon label.
			holder.layout_count.setVisibility(View.GONE);
			holder.text_name.setText(product.name);
			holder.image_menggestar.setVisibility(View.GONE);
			holder.text_price.setText("\uffe5" + product.price);
			// The image URL is the product's pic with "/CenterSquare200x200" appended.
			holder.image_product.setImageURI(Uri.parse(product.pic
					+ "/CenterSquare200x200"));
			holder.text_product_offline.setVisibility(View.GONE);
			updatePriceDisplay(holder, product);
			// Any nonzero oversea value shows the overseas label.
			if (product.oversea == 0) {
				holder.text_product_oversea.setVisibility(View.GONE);
			} else {
				holder.text_product_oversea.setVisibility(View.VISIBLE);
			}
			// Status 2 takes precedence over stock, and a stock of zero or below counts as out of
			// stock. Both branches grey the price and name, overriding the colour
			// updatePriceDisplay set.
			if (product.status == 2) {// offline
				holder.text_product_offline.setVisibility(View.VISIBLE);
				holder.layout_time_count.setVisibility(View.GONE);
				holder.text_price.setTextColor(getResources().getColor(
						R.color.welvonix_text_light));
				holder.text_name.setTextColor(getResources().getColor(
						R.color.welvonix_text_light));
				holder.text_product_offline.setText(R.string.offline);
				holder.image_menggestar.setImageResource(R.drawable.mengge_gray);
			} else if (product.stock <= 0) {// stock is 0
				holder.text_product_offline.setVisibility(View.VISIBLE);
				holder.layout_time_count.setVisibility(View.GONE);
				holder.text_price.setTextColor(getResources().getColor(
						R.color.welvonix_text_light));
				holder.text_name.setTextColor(getResources().getColor(
						R.color.welvonix_text_light));
				holder.text_product_offline
						.setText(R.string.stock_not_enough_single_line);
				holder.image_menggestar.setImageResource(R.drawable.mengge_gray);
			} else {
				holder.image_menggestar.setImageResource(R.drawable.mall_mengge);
				holder.text_name.setTextColor(getResources().getColor(
						R.color.welvonix_text_dark));
			}
			updateFavouriteButton(holder, product, convertView);
			holder.layoutAll
					.setOnClickListener(ProductClickListener2
							.create(this, product));
			return convertView;
		}

		private void openProductDetail(Product product, View convertView) {
			// Opens the product screen for product_id, with false as the third argument.
			ActivityUtils.startProductActivity(mActivity,
					product.product_id, false);
		}

		private void updateFavouriteButton(ProductItemHolder holder,
				final Product product, View convertView) {
			if (!editMode) {
				// INVISIBLE rather than GONE keeps the button's space, so rows keep the same
				// layout in both modes.
				holder.layout_add_cart.setVisibility(View.INVISIBLE);
			} else {
				holder.layout_add_cart.setVisibility(View.VISIBLE);
				holder.text_add_cart.setText(R.string.cancel_favorite);
				holder.text_add_cart.setTextColor(getResources().getColor(
						R.color.welvonix_text_light));
				holder.image_add_cart.setImageResource(R.drawable.cart_remove_fav);
				// The listener receives the adapter, the product and the row view, which it needs
				// for the delete and collapse.
				holder.layout_add_cart
						.setOnClickListener(ProductClickWithViewListener
								.create(this, product, convertView));
			}
		}

		private void confirmDelete(final Product product, final View view,
				View convertView) {
			// The 15 is passed unchanged to WelvonixDialog.
			new WelvonixDialog(mActivity, R.string.delete_favourite_confirm, 15,
					new ProductConfirmDialogListener(this, product, view))
					.showDialog();
		}
	}

	/**
	 * These static entry points let outside listener classes reach the adapter's private methods.
	 */
	public static void openProductDetail(ProductAdapter adapter,
			Product product, View view) {
		adapter.openProductDetail(product, view);
	}

	public static void confirmDelete(ProductAdapter adapter,
			Product product, View view, View clickedView) {
		adapter.confirmDelete(product, view, clickedView);
	}

	/**
	 * Picks one of three windows by tickCount. After prepare and before start, the row shows
	 * coming soon with a countdown to start. From start up to but not including end, it shows the
	 * live promotion with a countdown to end. Anything else shows the plain price with no
	 * countdown. Example: with prepare 100, start 160 and end 400, tick 130 shows coming soon with
	 * diff 30, tick 200 shows the promotion with diff 200, and tick 400 falls through.
	 */
	private void updatePriceDisplay(ProductItemHolder holder, Product product) {
		if (product.activity_prepare_time < tickCount
				&& tickCount < product.activity_start_time) {
			holder.text_product_offline.setVisibility(View.VISIBLE);
			holder.text_product_offline.setText(getString(R.string.coming_soon));
			holder.layout_time_count.setVisibility(View.VISIBLE);
			holder.text_price.setText("\uffe5" + product.price);
			// %.0f prints the promotion price without decimals, so 59.4 shows as 59.
			holder.text_old_price.setText(String.format("后优惠开始   优惠价￥%.0f",
					product.activity_price));
			holder.text_price.setTextColor(getResources().getColor(
					R.color.welvonix_orange));
			long diff = product.activity_start_time - tickCount;
			holder.text_time_count.setText(Utils.getTimeRange(diff));
		} else if (tickCount >= product.activity_start_time
				&& tickCount < product.activity_end_time) {
			holder.layout_time_count.setVisibility(View.VISIBLE);
			// Activity type 2 shows activity_exp with the star icon instead of a currency price;
			// other types show activity_price.
			if (product.activity_type == 2) {
				holder.image_menggestar.setVisibility(View.VISIBLE);
				holder.text_price.setTextColor(getResources().getColor(
						R.color.welvonix_mengge));
				holder.text_price.setText("" + product.activity_exp);
			} else {
				holder.image_menggestar.setVisibility(View.GONE);
				holder.text_price.setTextColor(getResources().getColor(
						R.color.welvonix_orange));
				holder.text_price.setText("\uffe5" + product.activity_price);
			}
			holder.text_old_price.setText(String.format("后优惠结束   原价￥%.0f",
					product.price));
			holder.text_product_offline.setVisibility(View.GONE);
			long diff = product.activity_end_time - tickCount;
			holder.text_time_count.setText(Utils.getTimeRange(diff));
		} else {
			// This branch leaves text_product_offline as getView set it.
			holder.image_menggestar.setVisibility(View.GONE);
			holder.text_price.setTextColor(getResources().getColor(
					R.color.welvonix_orange));
			holder.text_price.setText("\uffe5" + product.price);
			holder.layout_time_count.setVisibility(View.GONE);
		}

	}
}
