/*
 * Confirms an exchange order, either for one product passed in as JSON or for every online product
 * in the shared cart. The product field decides which of these modes every method uses. onCreate
 * binds the views, builds the static labels and starts resolving the default shipping address,
 * from the cached list or by a request. onResume rebuilds the product rows and the balance figures
 * each time the screen returns. Confirming needs a shipping address with a user name and a balance
 * that does not go negative. It then posts the order, updates the cart, opens the success screen
 * and deducts the cost from the locally held user info.
 */
package co.welvonix.welvonix;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.Order;
import co.welvonix.httpmodule.OrderGetResult;
import co.welvonix.httpmodule.Product;
import co.welvonix.httpmodule.ShippingAddress;
import co.welvonix.httpmodule.ShippingAddressResult;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.ProductCart;
import co.welvonix.utils.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import org.apache.http.Header;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class OrderActivity extends BaseActivity{
	@Bind(R.id.image_back)
	ImageView image_back;
	@Bind(R.id.layout_exchange)
	public RelativeLayout layout_exchange;
	@Bind(R.id.text_close)
	TextView textClose;
	@Bind(R.id.text_address)
	TextView textAddress;
	@Bind(R.id.text_user_name)
	TextView textUserName;
	@Bind(R.id.text_user_tel)
	TextView textUserTel;
	@Bind(R.id.layout_address)
	RelativeLayout layoutAddress;
	@Bind(R.id.text_count)
	TextView textCount;
	@Bind(R.id.layout_product_list)
	LinearLayout layoutProductList;
	@Bind(R.id.text_order_pay)
	TextView textOrderPay;
	@Bind(R.id.text_mengge_now)
	TextView text_mengge_now;
	@Bind(R.id.text_mengge_after)
	TextView text_mengge_after;
	@Bind(R.id.text_mengge_cost_total)
	TextView text_mengge_cost_total;
	@Bind(R.id.text_exchange)
	TextView text_exchange;
	@Bind(R.id.layout_exchange_success)
	public FrameLayout layout_exchange_success;
	@Bind(R.id.text_view_order)
	TextView text_view_order;
	@Bind(R.id.text_earn_mengge)
	TextView text_earn_mengge;
	@Bind(R.id.layout_shpping_address)
	LinearLayout layout_shpping_address;
	@Bind(R.id.layout_add_shpping_address)
	RelativeLayout layout_add_shpping_address;
	@Bind(R.id.image_shipping_address)
	ImageView image_shipping_address;
	
	/**
	 * Holds the order only after the server has accepted it; onOrderDetailClick reads its
	 * order_id.
	 */
	private Order order;
	/**
	 * Set by the default-address lookup or the network fetch, or replaced by the address returned
	 * from the address screen. Buttons and submission both treat it as missing when it is null or
	 * has no user name.
	 */
	private ShippingAddress shippingAddress;
	/**
	 * A non-null value puts every method into single-item mode, in which one unit of this product
	 * is shown, priced and ordered. When it is null, the cart is used instead.
	 */
	private Product product;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order);
		// Must run after setContentView and before initView, which dereferences the bound fields.
		ButterKnife.bind(this);
		// If this yields null, the screen falls back to the cart's online products.
		product = Utils.decodeJson(Product.class, getIntent().getStringExtra("product"));
        initView();
        loadDefaultAddress();
	}

	public void initView() {
		hideActionBar();
		image_back.setOnClickListener(v -> closeActivity(v));
		
		if (product != null) {
			// Single-item mode always counts exactly one unit, whatever the product's own count
			// field holds.
			textCount.setText("共1件商品");
		} else {
			textCount.setText("共" + ProductCart.getInstance(context).getAllProductsCount() + "件商品");
		}
		textOrderPay.setText(getResources().getString(R.string.order_pay));
		// bindAddressView checks this flag before it attaches the address click handler. Setting
		// it here, before loadDefaultAddress, makes sure that handler is attached.
		layout_exchange.setFocusableInTouchMode(true);
		layout_add_shpping_address.setOnClickListener(v -> onAddressClick(v));
		text_view_order.setOnClickListener(v -> onOrderDetailClick(v));
		text_earn_mengge.setOnClickListener(v -> onQrcodeClick(v));
		textClose.setOnClickListener(v -> onMainPageClick(v));
	}

	/**
	 * 关闭当前activity
	 */
    private void closeActivity(View v) {
		finish();
    }
    /**
     * 跳转至地址管理
     */
	private void onAddressClick(View v) {
		if (shippingAddress != null) {
			// Passes the current address id so the address screen can mark it, or an empty string
			// when no address has been chosen yet.
			ActivityUtils.startShippingAddressActivity(mActivity, false, shippingAddress.address_id);
		} else {
			ActivityUtils.startShippingAddressActivity(mActivity, false, "");
		}
	}
	
	/**
	 * 订单详情界面
	 */
	private void onOrderDetailClick(View v) {
		// The current screen is closed first, so going back from the order detail does not return
		// to this confirmation.
		finish();
		ActivityUtils.startOrderDetailActivityFromOrderActivity(mActivity, order.order_id);
	}
	
	/**
	 * 赚梦哥界面
	 */
	private void onQrcodeClick(View v) {
		finish();
		ActivityUtils.startQrcodeActivityFromOrder(mActivity, getMyInfo());
	}
	
	/**
	 * 跳转至首页
	 */
	private void onMainPageClick(View v) {
		ActivityUtils.startMainPageActivityToIndex(mActivity, 3);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		// Rows are cleared and rebuilt on every resume, so returning from another screen neither
		// duplicates rows nor shows stale cart contents.
		layoutProductList.removeAllViews();
        
		if (product != null) {
			addProductView(product);
		} else {
			addProductList(ProductCart.getInstance(context).getOnlineProductList());
		}
		refreshPriceInfo();
	}
	
	/**
	 * 添加所有的购物车商品
	 */
	private void addProductList(List<Product> productList) {
		// Only the last row hides its divider. For example, with 3 products rows 0 and 1 show one
		// and row 2 does not. An empty list adds no rows.
		for (int i = 0; i < productList.size(); i++) {
			final Product p = productList.get(i);
	        View productView;
			if (i == productList.size()-1) {
				productView = createProductView(p, false);
			} else {
				productView = createProductView(p, true);
			}
            layoutProductList.addView(productView);
		}
	}
	
	
	private void addProductView(final Product p) {
        View productView = createProductView(p, false);
        layoutProductList.addView(productView);
	}
	
	
	private void showShippingAddress() {
		// An address counts as present only when it has a user name. Otherwise only the marker
		// image is hidden, and both address layouts keep their current visibility.
		if (shippingAddress != null && !Utils.isStringNull(shippingAddress.user_name)) {
			image_shipping_address.setVisibility(View.VISIBLE);
			layout_shpping_address.setVisibility(View.VISIBLE);
			layout_add_shpping_address.setVisibility(View.GONE);
			textAddress.setText(Utils.getFullAddress(shippingAddress));
	        textUserName.setText(shippingAddress.user_name);
	        textUserTel.setText(shippingAddress.user_phonenum);
		} else {
			image_shipping_address.setVisibility(View.INVISIBLE);
		}
	}
	
	
	/**
	 * Holds the views of one inflated product row. The binding happens in the constructor, so the
	 * fields are ready as soon as it returns.
	 */
	public static class ViewHolder {
		@Bind(R.id.product_layout)
        LinearLayout productLayout;
		@Bind(R.id.image_product)
        SimpleDraweeView imageProduct;
		@Bind(R.id.text_name)
        TextView textName;
		@Bind(R.id.text_exp)
        TextView textExp;
		@Bind(R.id.text_delete_one)
        TextView textDeleteOne;
		@Bind(R.id.edittext_count)
        EditText edittextCount;
		@Bind(R.id.divider)
        View divider;
		@Bind(R.id.product_count)
        TextView productCount;
		final OrderActivity activity;
		public ViewHolder(OrderActivity activity, View view) {
			this.activity = activity;
			ButterKnife.bind(this, view);
		}
	}
	
	
	/**
	 * 创建待支付商品的列表项
	 * @param p 商品
	 * @param showDivider 是否显示分割线
	 * @return 商品列表项
	 */
	private View createProductView(final Product p, boolean showDivider) {
		// Inflated against the list for layout params but not attached. The caller adds the row,
		// so it is not added twice.
		View view = getLayoutInflater().inflate(R.layout.order_product_item, layoutProductList, false);
        ViewHolder holder = new ViewHolder(this, view);
        // A size suffix is appended to the product's picture address before it is loaded.
        Uri uri = Uri.parse(p.pic+"/CenterSquare200x200");
        holder.imageProduct.setImageURI(uri);
        holder.textName.setText(p.name);
        holder.textExp.setText(String.valueOf(p.welvonix_exp));
        holder.edittextCount.setText(String.valueOf(p.count));
		if (showDivider) {
            holder.divider.setVisibility(View.VISIBLE);
		} else {
            holder.divider.setVisibility(View.GONE);
		}
        
        
        // The quantity label reads x1 in single-item mode and uses the product's own count for
        // cart rows.
        if (product != null) {
        	holder.productCount.setText("x1");
        } else {
        	holder.productCount.setText("x" + String.valueOf(p.count));
        }
        
        holder.textDeleteOne.setOnClickListener(v -> onDeleteOneClick(p, holder, v));
        holder.productLayout.setOnClickListener(v -> onProductClick(p, v));
		return view;
	}
	
	/**
	 * 购物车内移除商品
	 */
	private void onDeleteOneClick(final Product p, ViewHolder holder, View v) {
		// Runs only while the count is positive. After the cart call, the count field is rewritten
		// from p.count with an x prefix, and the totals are recomputed.
		if (p.count > 0) {
			ProductCart.getInstance(context).deleteOneProduct(p);
            holder.edittextCount.setText("x"+String.valueOf(p.count));
            refreshPriceInfo();
		}
	}
	
	/**
	 * 跳转至商品详情界面
	 */
	private void onProductClick(final Product p, View v) {
		ActivityUtils.startProductActivity(mActivity, p.product_id, false);
	}
	
	
	
	/**
	 * 提交订单
	 */
	private void submitOrder(final int costExp) {
		// A local order shadows the field. The field is assigned only after a successful response.
		Order order = new Order();
		order.product_list = new ArrayList<Product>();
		// Only the id and a quantity are sent per product: 1 in single-item mode, and the cart
		// count otherwise.
		if (product != null) {
			Product copy = new Product();
			copy.count = 1;
			copy.product_id = this.product.product_id;
	        order.product_list.add(copy);
            // Relies on onExchangeClick having already checked that shippingAddress is non-null.
            order.address_id  = shippingAddress.address_id;
		} else {
			ProductCart mProductCart = ProductCart.getInstance(context);
			List<Product> productList = mProductCart.getOnlineProductList();
			for (int i = 0; i < productList.size(); i++) {
				Product p = new Product();
				p.count = productList.get(i).count;
				p.product_id = productList.get(i).product_id;
				order.product_list.add(p);
			}
            order.address_id  = shippingAddress.address_id;
		}
		// The dialog opened here is closed in both the failure and the success callbacks.
		showMyDialog(true);
		String param = new Gson().toJson(order);
		WelvonixHttpClient.post(mActivity, "order", param, new AsyncHttpResponseHandler(){

			@Override
			public void onFailure(int arg0, Header[] arg1, byte[] arg2,
					Throwable arg3) {
				cancelDialog();
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
				cancelDialog();
				// Only an HTTP 200 body is parsed. Any other status leaves the cart and balance
				// unchanged.
				if (arg0 == 200) {
					try {
						String result = new String(arg2, "utf-8");
						OrderGetResult orderGetResult = decodeJson(OrderGetResult.class, result);
						if (orderGetResult != null &&orderGetResult.order != null) {
							// In single-item mode one unit of this product is removed; otherwise
							// the whole cart is cleared.
							if (product != null) {
								// In single-item mode one unit of this product is removed; otherwise
								// the whole cart is cleared.
								ProductCart.getInstance(context).deleteOneProduct(product);
							} else {
								ProductCart.getInstance(context).cleanProductCart();
							}
							OrderActivity.this.order = orderGetResult.order;
							showMyDialog(mActivity, false);
							ActivityUtils.startBuySuccessActivity(mActivity, costExp, OrderActivity.this.order.order_id);
							// Passes the cost as a negative value twice, so a cost of 300 gives
							// -300, -300. This lowers the locally shown balance without waiting
							// for a refresh, and setRefreshMyInfo then flags the user info for
							// reloading.
							editMyInfoExp(-1 * costExp, -1 * costExp, 0, 0, 1);
						    setRefreshMyInfo(true);
						} else {
							Log.w("order_debug", "OrderActivity OrderGetResult==null");
						}
					} catch (UnsupportedEncodingException e) {
						
					}
				}
			}
			
		});
	}

	/**
	 * 加载默认地址
	 */
	private void loadDefaultAddress() {
		// Three cases are handled. With no default address the view is bound empty. With a cached
		// address list the default is picked by id, and shippingAddress stays as it was if none
		// matches. With no cached list the default is fetched from the server.
		if (TextUtils.isEmpty(getMyInfo().default_address)) {
			bindAddressView();
		} else {
			if (getMyShippingAddress() != null) {
				for (ShippingAddress address : getMyShippingAddress()) {
					if (address.address_id.equals(getMyInfo().default_address)) {
						shippingAddress = address;
						break;
					}
				}
				bindAddressView();
			} else {
				RequestParams params = new RequestParams();
				params.put("address_id", getMyInfo().default_address);
				WelvonixHttpClient.get( mActivity, "defaultaddress", params, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(int arg0, Header[] arg1, byte [] arg2, Throwable arg3) {
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
						// After a 200 response the view is bound even if no address came back. A
						// failed request binds nothing.
						if (arg0 == 200) {
							try {
								String str_result = new String(arg2, "utf-8");
								ShippingAddressResult result = decodeJson(ShippingAddressResult.class, str_result);
								if (result != null &&result.address != null) {
									shippingAddress = result.address;
									// The fetched address is stored in the cache, so later screens
									// can skip this request.
									setMyShippingAddress(shippingAddress);
								}
								bindAddressView();
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
					}
				});
			}
		}
	}
	
	/**
	 * 绑定地址信息
	 */
	private void bindAddressView() {
		showShippingAddress();
		// The flag set in initView decides whether tapping the address block opens the address
		// screen.
		if (layout_exchange.isFocusableInTouchMode()) {
			layoutAddress.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (shippingAddress != null) {
						// Passes true, whereas the add-address row in onAddressClick passes false.
						ActivityUtils.startShippingAddressActivity(mActivity, true, shippingAddress.address_id);
					} else {
						ActivityUtils.startShippingAddressActivity(mActivity, true, "");
					}
				}
				
			});
		}
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == Activity.RESULT_OK && requestCode == 43) {
			// The returned extra holds the chosen address as JSON and replaces the current one.
			// Only the address views are refreshed; the price figures are not.
			shippingAddress = decodeJson(ShippingAddress.class, data.getStringExtra("address"));
			showShippingAddress();
		}
	}


	
	
	/**
	 * 刷新兑换信息
	 */
	private void refreshPriceInfo() {
		// The available balance is exp minus cost_exp. For example, 1000 - 200 = 800. A cost of
		// 300 then leaves 500 afterwards.
		int currentExp = this.getMyInfo().exp-this.getMyInfo().cost_exp;
		int costExp;
		if (product != null) {
			costExp = product.welvonix_exp;
		} else {
			costExp = ProductCart.getInstance(context).getAllProductPrice();
		}
		// A one-element final array lets the lambda below read the computed value.
		final int[] exchangeExp = {currentExp-costExp};
		text_mengge_cost_total.setText(String.format(getString(R.string.mengge_cost), costExp+""));
		text_mengge_now.setText(String.format(getString(R.string.text_mengge_now), currentExp+""));
		text_mengge_after.setText(String.format(getString(R.string.text_mengge_after), exchangeExp[0]+""));
	    text_exchange.setText("确认兑换");
	    // The click handler is replaced on every refresh, so it always carries the latest balance
	    // and cost.
	    text_exchange.setOnClickListener(v -> onExchangeClick(exchangeExp[0], costExp, v));
	}
	
	private void onExchangeClick(int exchangeExp, int costExp, View v) {
		if (shippingAddress != null && !Utils.isStringNull(shippingAddress.user_name)) {
			// Only a negative remaining balance blocks the order. A result of exactly zero is
			// allowed.
			if (exchangeExp < 0) {
				Toast.makeText(context, R.string.no_enough_mengge, Toast.LENGTH_SHORT).show();
			} else {
				submitOrder(costExp);
			}
		} else {
            Toast.makeText(context, "请填写收货地址～", Toast.LENGTH_SHORT).show();
		}
	}
}
