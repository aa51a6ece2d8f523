/*
 * Backs the cart and buy-now product list: each row is bound from a Product in the factory's list,
 * and its look depends on where the presenter's current time falls in the product's promotion
 * window. Delete, plus and minus change ProductCart when the factory has no single product, and
 * otherwise change the factory's single product directly. After each change the presenter
 * recalculates the total price. In exp mode refreshItemState then recalculates the mengge and
 * stock warnings. Rows being removed are flagged so getView inflates a fresh view rather than
 * reusing the collapsing one.
 */
package co.welvonix.welvonix.cart;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.R;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.AnimationUtil;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.ProductCart;
import co.welvonix.utils.Utils;
import co.welvonix.viewholders.ProductItemHolder;

import unnamed.CartAdapterAnimationListener;
import unnamed.CartAdapterDialogListener;
import unnamed.CartAdapterFirstClickListener;
import unnamed.CartAdapterFourthClickListener;
import unnamed.CartAdapterSecondClickListener;
import unnamed.CartAdapterThirdClickListener;

public class CartAdapter extends BaseListAdapter {

    /**
     * Supplies the inflater context, string and color resources, and the user info used for the
     * available mengge balance.
     */
    CartActivity activity;
    /**
     * Shared with the presenter; listProduct is the row source and singleProduct selects buy-now
     * mode over cart mode.
     */
    CartFactory factory;
    /**
     * Read for elapsedSeconds, the time that every promotion comparison uses, and for isExpMode,
     * which gates all warning logic.
     */
    public CartPresenter presenter;

    public CartAdapter(CartActivity pActivity, CartFactory pCartFactory, CartPresenter pPresenter) {
        activity = pActivity;
        factory = pCartFactory;
        presenter = pPresenter;
    }

    @Override
    public int getCount() {
        // An unset product list counts as empty, so the list shows no rows instead of failing.
        return factory.listProduct == null ? 0 : factory.listProduct.size();
    }

    @Override
    public Object getItem(int pPosition) {
        return null;
    }

    @Override
    public long getItemId(int pPosition) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ProductItemHolder viewHolder;
        // Normal view-holder recycling, except for a holder that removeProduct flagged with
        // needInflate.
        if (convertView == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.list_cart_product,
                    parent, false);
            viewHolder = new ProductItemHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProductItemHolder) convertView.getTag();
            // That view belongs to a row whose collapse animation ran, so it is replaced by a new
            // inflation instead of being rebound.
            if (viewHolder.needInflate) {
                convertView = LayoutInflater.from(activity).inflate(R.layout.list_cart_product,
                        parent, false);
                viewHolder = new ProductItemHolder(convertView);
                convertView.setTag(viewHolder);
            }
        }
        Product product = factory.listProduct.get(position);

        // True for every row except the last and passed as pShowDivider; with 3 products, rows 0
        // and 1 show the divider and row 2 hides it.
        boolean isLastProduct = position != factory.listProduct.size() - 1;
        bindItemView(viewHolder, product, isLastProduct);

        return convertView;
    }

    private void openProductDetail(Product pProduct, View pView) {
        ActivityUtils.startProductActivity(activity, pProduct.product_id, false);
    }

    private void bindItemView(ProductItemHolder pHolder, Product pProduct, boolean pShowDivider) {

        // 设置商品被点击
        pHolder.image_product.setOnClickListener(CartAdapterFirstClickListener.create(this, pProduct));

        // Reset first because recycled views keep visibility from their previous product; the
        // promotion branches below show these again where needed.
        pHolder.image_menggestar.setVisibility(View.GONE);
        pHolder.text_count.setVisibility(View.GONE);
        // 商品购物车的时候才允许删除，立即购买页面不允许
        if (factory.singleProduct == null)
            pHolder.image_delete.setVisibility(View.VISIBLE);
        else
            pHolder.image_delete.setVisibility(View.GONE);
        pHolder.image_delete.setOnClickListener(CartAdapterSecondClickListener.create(this, pHolder, pProduct));

        Uri uri = Uri.parse(pProduct.pic + "/CenterSquare200x200");
        pHolder.image_product.setImageURI(uri);
        pHolder.text_name.setText(pProduct.name);
        pHolder.text_price.setText(String.format("￥%.1f", pProduct.price));
        pHolder.edit_count.setText("" + pProduct.count);

        if (pProduct.oversea == 1)
            pHolder.text_product_oversea.setVisibility(View.VISIBLE);
        else
            pHolder.text_product_oversea.setVisibility(View.GONE);

        pHolder.text_species.setVisibility(View.VISIBLE);
        pHolder.text_species.setText(pProduct.spec_name);

        // Forces a fixed 2-pixel line height on each bind.
        pHolder.divider_line.getLayoutParams().height = 2;


        if (pShowDivider) {
            pHolder.divider_line.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the last row keeps the same height as the others.
            pHolder.divider_line.setVisibility(View.INVISIBLE);
        }

        // Pre-sale window, strictly after activity_prepare_time and before activity_start_time;
        // for example prepare 100, start 200, now 150 shows a countdown of 200 - 150 = 50 seconds
        // until the discount starts.
        if (pProduct.activity_prepare_time < presenter.elapsedSeconds && presenter.elapsedSeconds < pProduct.activity_start_time) {
            /*
                未开始折扣的情况下，显示橘黄色的原价，以及距离折扣开始的剩余时间
             */
            pProduct.isShowMgNotEnough = false;
            pHolder.text_product_offline.setVisibility(View.VISIBLE);
            pHolder.text_product_offline.setText(activity.getString(R.string.coming_soon));
            pHolder.layout_time_count.setVisibility(View.VISIBLE);
            pHolder.text_price.setText(String.format("￥%.1f", pProduct.price));
            pHolder.text_old_price.setText(String.format("后优惠开始   优惠价￥%.1f", pProduct.activity_price));
            pHolder.text_price.setTextColor(activity.getResources().getColor(R.color.welvonix_orange));
            long elapsedSeconds = pProduct.activity_start_time - presenter.elapsedSeconds;
            pHolder.text_time_count.setText(Utils.getTimeRange(elapsedSeconds));
        } else if (presenter.elapsedSeconds >= pProduct.activity_start_time && presenter.elapsedSeconds < pProduct.activity_end_time) {
            /*
                折扣进行中，显示优惠价格，以及剩余时间
            */
            pHolder.text_product_offline.setVisibility(View.GONE);
            pHolder.layout_time_count.setVisibility(View.VISIBLE);

            // Type 2 promotions are priced in mengge: the price field shows activity_exp as a
            // plain number instead of a currency amount.
            if (pProduct.activity_type == 2) {
                // 折扣是盟格折扣的情况下，显示盟格图标和盟格价格
                if (pProduct.isNeedShowMgNotEnough) {
                    pProduct.isShowMgNotEnough = true;
                    pProduct.isNeedShowMgNotEnough = false;
                }
                pHolder.image_menggestar.setVisibility(View.VISIBLE);
                pHolder.text_price.setTextColor(activity.getResources().getColor(R.color.welvonix_mengge));
                pHolder.text_price.setText(pProduct.activity_exp + "");
            } else {
                pHolder.image_menggestar.setVisibility(View.GONE);
                pHolder.text_price.setTextColor(activity.getResources().getColor(R.color.welvonix_orange));
                pHolder.text_price.setText(String.format("￥%.1f", pProduct.activity_price));
            }
            pHolder.text_old_price.setText(String.format("后优惠结束   原价￥%.1f", pProduct.price));
            long elapsedSeconds = pProduct.activity_end_time - presenter.elapsedSeconds;
            pHolder.text_time_count.setText(Utils.getTimeRange(elapsedSeconds));
        } else {
            pProduct.isShowMgNotEnough = false;
            pHolder.image_menggestar.setVisibility(View.GONE);
            pHolder.text_product_offline.setVisibility(View.GONE);
            pHolder.text_price.setTextColor(activity.getResources().getColor(R.color.welvonix_orange));
            pHolder.text_price.setText(String.format("￥%.1f", pProduct.price));
            pHolder.layout_time_count.setVisibility(View.GONE);
        }

        // Runs before the status checks below, because offline and out-of-stock rows must hide the
        // warning text it may have shown.
        updateWarningView(pHolder, pProduct);

        // Status 2 is shown as offline and wins over the stock check; both unusable states gray
        // out the row and disable the count buttons.
        if (pProduct.status == 2) {
            pHolder.layout_price.setVisibility(View.VISIBLE);
            pHolder.text_warning_info.setVisibility(View.GONE);
            pHolder.text_product_offline.setVisibility(View.VISIBLE);
            pHolder.text_price.setTextColor(activity.getResources().getColor(R.color.welvonix_text_light));
            pHolder.text_name.setTextColor(activity.getResources().getColor(R.color.welvonix_text_light));
            pHolder.text_product_offline.setText(R.string.offline);
            pHolder.image_menggestar.setImageResource(R.drawable.mengge_gray);
            pHolder.layout_time_count.setVisibility(View.GONE);
            bindCountControls(pHolder, pProduct, false);
        } else if (pProduct.stock <= 0) {
            pHolder.layout_price.setVisibility(View.VISIBLE);
            pHolder.text_warning_info.setVisibility(View.GONE);
            pHolder.text_product_offline.setVisibility(View.VISIBLE);
            pHolder.text_product_offline.setText(R.string.stock_not_enough_single_line);
            pHolder.text_name.setTextColor(activity.getResources().getColor(R.color.welvonix_text_light));
            pHolder.text_price.setTextColor(activity.getResources().getColor(R.color.welvonix_text_light));
            pHolder.image_menggestar.setImageResource(R.drawable.mengge_gray);
            pHolder.layout_time_count.setVisibility(View.GONE);
            bindCountControls(pHolder, pProduct, false);
        } else {
            pHolder.image_menggestar.setImageResource(R.drawable.mall_mengge);
            pHolder.text_name.setTextColor(activity.getResources().getColor(R.color.welvonix_text_dark));
            bindCountControls(pHolder, pProduct, true);
        }
    }


    private void confirmDelete(ProductItemHolder pHolder, Product pProduct, View pView) {
        showDeleteDialog(pHolder, pProduct);
    }

    /**
     * Keeps the persistent cart, the shared list and the total in step before animating.
     * refreshItemState runs after the product leaves the list, so the mengge check only covers the
     * remaining products.
     */
    private void removeProduct(ProductItemHolder pViewHolder, Product pProduct) {
        CartAdapterAnimationListener cartAdapterAnimationListener = new CartAdapterAnimationListener(this);
        ProductCart.getInstance(activity).deleteProduct(pProduct);
        presenter.factory.listProduct.remove(pProduct);
        presenter.updateCartPrice();
        refreshItemState(pViewHolder, pProduct);
        ProductItemHolder tag = (ProductItemHolder) pViewHolder.layoutAll.getTag();
        // Marks the row so getView will not recycle this view once the 200 ms collapse finishes.
        tag.needInflate = true;
        AnimationUtil.collapse(pViewHolder.layoutAll, cartAdapterAnimationListener, 200);
    }

    /**
     * When the controls are unusable the click listeners are removed, not just grayed out, so taps
     * do nothing.
     */
    void bindCountControls(ProductItemHolder pHolder, Product pProduct, boolean pUsable) {
        if (pUsable) {
            pHolder.edit_count.setTextColor(activity.getResources().getColor(R.color.welvonix_orange));
            pHolder.image_minus.setImageResource(R.drawable.cart_minus);
            pHolder.image_plus.setImageResource(R.drawable.cart_plus);
            pHolder.layout_count.setBackgroundResource(R.drawable.cart_control_bg);
            pHolder.image_minus.setOnClickListener(CartAdapterThirdClickListener.create(this, pProduct, pHolder));
            pHolder.image_plus.setOnClickListener(CartAdapterFourthClickListener.create(this, pProduct, pHolder));
        } else {
            pHolder.edit_count.setTextColor(activity.getResources().getColor(R.color.welvonix_text_light));
            pHolder.image_minus.setImageResource(R.drawable.cart_minus_invalid);
            pHolder.image_plus.setImageResource(R.drawable.cart_plus_invalid);
            pHolder.layout_count.setBackgroundResource(R.drawable.cart_control_bg_invalid);
            pHolder.image_minus.setOnClickListener(null);
            pHolder.image_plus.setOnClickListener(null);
        }
    }

    /**
     * A count of 1 is the floor; going lower means using delete instead. The shown number is read
     * back from pProduct.count after the store or singleProduct has been changed.
     */
    private void decreaseCount(Product pProduct, ProductItemHolder pHolder, View pView) {
        if (pProduct.count > 1) {
            // 在购物车的情况下，要把ProductCart里面的更新,立即购买的就不用
            if (factory.singleProduct == null)
                ProductCart.getInstance(activity).deleteOneProduct(pProduct);
            else
                factory.singleProduct.count -= 1;
            pHolder.edit_count.setText("" + pProduct.count);
            presenter.updateCartPrice();

            refreshItemState(pHolder, pProduct);
        }
    }

    /**
     * Has no upper bound here; going over stock is reported afterwards by refreshItemState instead
     * of being blocked.
     */
    private void increaseCount(Product pProduct, ProductItemHolder pHolder, View pView) {
        if (factory.singleProduct == null)
            ProductCart.getInstance(activity).addProduct(pProduct);
        else
            factory.singleProduct.count += 1;
        pHolder.edit_count.setText("" + pProduct.count);
        presenter.updateCartPrice();

        refreshItemState(pHolder, pProduct);
    }

    /**
     * Does nothing outside exp mode. The stock check parses the count from the row's text, so it
     * relies on edit_count having been set to a plain integer.
     */
    void refreshItemState(ProductItemHolder pHolder, Product pProduct) {
        if (!presenter.isExpMode)
            return;
        // 检查商品数量是否超过库存
        if (pProduct.isNeedShowStockNotEnough) {
            int currentCount = Integer.parseInt(pHolder.edit_count.getText().toString());
            if (currentCount > pProduct.stock) {
                pProduct.isShowStockNotEnough = true;
            } else {
                pProduct.isShowStockNotEnough = false;
            }
        }

        // Spendable mengge is exp minus cost_exp; with exp 500 and cost_exp 200 the user has 300.
        int userMenggestar = activity.getMyInfo().exp - activity.getMyInfo().cost_exp;
        int totalMengge = 0;

        // The requirement is cart-wide in cart mode but covers only the single product in buy-now
        // mode.
        if (factory.singleProduct == null)
            totalMengge = ProductCart.getInstance(activity).getAllProductMgPrice(presenter.elapsedSeconds);
        else
            totalMengge = Utils.getProductMgPrice(factory.singleProduct, presenter.elapsedSeconds);

        // A shortage affects every price-type-0 product at once, so all of them get the flag and
        // the whole list is rebound; with 300 available and a total of 350, each such product
        // shows the warning.
        if (pProduct.getPriceType(presenter.elapsedSeconds) == 0) {
            for (int i = 0; i < factory.listProduct.size(); i++) {
                Product currentProduct = factory.listProduct.get(i);
                if (currentProduct.getPriceType(presenter.elapsedSeconds) == 0)
                    currentProduct.isShowMgNotEnough = totalMengge > userMenggestar;
            }
            notifyDataSetChanged();
        } else {
            pProduct.isShowMgNotEnough = false;
        }
        updateWarningView(pHolder, pProduct);
    }

    /**
     * Both flags replace the price area with a warning line; the stock message is written last, so
     * it wins when both apply.
     */
    void updateWarningView(ProductItemHolder pHolder, Product pProduct) {
        if (!presenter.isExpMode)
            return;
        if (!pProduct.isShowStockNotEnough && !pProduct.isShowMgNotEnough) {
            pHolder.text_warning_info.setVisibility(View.GONE);
            pHolder.layout_price.setVisibility(View.VISIBLE);
            pHolder.layoutAll.setBackgroundColor(activity.getResources().getColor(R.color.white));
        } else {

            if (pProduct.isShowMgNotEnough) {
                pHolder.text_warning_info.setVisibility(View.VISIBLE);
                pHolder.layout_price.setVisibility(View.GONE);
                pHolder.text_warning_info.setText("萌格仅剩" + (activity.getMyInfo().exp - activity.getMyInfo().cost_exp));
            }
            if (pProduct.isShowStockNotEnough) {
                pHolder.text_warning_info.setVisibility(View.VISIBLE);
                pHolder.layout_price.setVisibility(View.GONE);
                pHolder.text_warning_info.setText("库存仅剩" + pProduct.stock + "件");
            }

            pHolder.layoutAll.setBackgroundColor(Color.parseColor("#FFFCDD"));
        }
    }

    /**
     * The dialog listener holds the holder and product; onDeleteConfirmed is what goes on to
     * removeProduct.
     */
    void showDeleteDialog(ProductItemHolder pViewHolder, final Product pProduct) {
        WelvonixDialog cartRemoveDialog = new WelvonixDialog(activity, R.string.delete_product_confirm,
                15, new CartAdapterDialogListener(this, pViewHolder, pProduct));
        cartRemoveDialog.showDialog();
    }

    // 供监听器类调用的入口
    public static void onDeleteConfirmed(CartAdapter pAdapter, ProductItemHolder pHolder, Product pProduct) {
        pAdapter.removeProduct(pHolder, pProduct);
    }

    public static void onProductClick(CartAdapter pAdapter, Product pProduct, View pView) {
        pAdapter.openProductDetail(pProduct, pView);
    }

    public static void onDecreaseClick(CartAdapter pAdapter, Product pProduct, ProductItemHolder pHolder, View pView) {
        pAdapter.decreaseCount(pProduct, pHolder, pView);
    }

    public static void onDeleteClick(CartAdapter pAdapter, ProductItemHolder pHolder, Product pProduct, View pView) {
        pAdapter.confirmDelete(pHolder, pProduct, pView);
    }

    public static void onIncreaseClick(CartAdapter pAdapter, Product pProduct, ProductItemHolder pHolder, View pView) {
        pAdapter.increaseCount(pProduct, pHolder, pView);
    }
}
