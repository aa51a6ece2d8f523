/*
 * Shows the shopping cart and lets the user change counts, delete items and start checkout. On
 * every resume or reload it serialises the locally stored cart to JSON and posts it to the
 * "productcart" endpoint, handing this activity to ProductCartCallback. Each rendered row gets
 * listener objects that call back into the activity through the static access methods.
 * ProductCart.getInstance(context) is the shared cart state that counts, deletions and totals all
 * read or write, and updateSummary recomputes the footer from it after each change.
 */
package co.welvonix.welvonix;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.httpmodule.WelvonixHttpClient;
import co.welvonix.httpmodule.Product;
import co.welvonix.httpmodule.ProductList;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.AnimationUtil;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.ProductCart;

import com.google.gson.Gson;

import java.util.List;

import unnamed.MinusClickListener;
import unnamed.PlusClickListener;
import unnamed.DeleteClickListener;
import unnamed.ExchangeClickListener;
import unnamed.ProductCartCallback;
import unnamed.DeleteConfirmListener;
import unnamed.CountFocusListener;
import unnamed.CountTextWatcher;
import unnamed.CollapseEndListener;

public class CartActivity extends BaseActivity {

    /**
     * Container that renderProductList clears and refills with one item_cart row per product.
     */
    @Bind(R.id.layout_product_list)
    public LinearLayout layout_product_list;

    @Bind(R.id.text_mengge_now)
    TextView text_mengge_now;

    @Bind(R.id.text_mengge_after)
    TextView text_mengge_after;

    @Bind(R.id.text_mengge_cost_total)
    TextView text_mengge_cost_total;

    @Bind(R.id.text_mengge_cost)
    TextView text_mengge_cost;

    @Bind(R.id.text_exchange)
    TextView text_exchange;

    @Bind(R.id.text_shipment)
    TextView text_shipment;

    @Bind(R.id.layout_content)
    public LinearLayout layout_content;

    @Bind(R.id.layout_no_content)
    public RelativeLayout layout_no_content;

    /**
     * Assigned only through setProductList; renderProductList iterates it, so it must be set
     * before the first render or a NullPointerException follows.
     */
    private List<Product> productList;

    // 供外部监听类访问
    public static List getProductList(CartActivity activity) {
        return activity.productList;
    }

    /**
     * Returns the list it stored, so a caller can assign and use it in one expression.
     */
    public static List setProductList(CartActivity activity, List productList) {
        activity.productList = productList;
        return productList;
    }

    /**
     * Static forwarders that let the outside listener classes reach the private methods below;
     * each only delegates to the given activity.
     */
    public static void accessRemoveProduct(CartActivity activity, View view, Product product) {
        activity.removeProduct(view, product);
    }

    public static void accessRenderProductList(CartActivity activity) {
        activity.renderProductList();
    }

    public static void accessUpdateSummary(CartActivity activity) {
        activity.updateSummary();
    }


    /**
     * Only one-time view setup happens here; cart data is fetched in onResume so it refreshes
     * every time the screen comes back.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        ButterKnife.bind(this);

        text_shipment.setText(getString(R.string.delivery_within_3days));

        setActionBarTitle(R.string.title_mengge_cart);
    }

    public void onResume(){
        super.onResume();

        loadCart();
    }

    @Override
    public void onReload() {
        loadCart();
    }

    /**
     * Wrapping the products in a ProductList makes Gson emit one object with a product_list field
     * rather than a bare array.
     */
    private void loadCart() {
        Gson gson = new Gson();
        ProductList productList = new ProductList();
        productList.product_list = ProductCart.getInstance(context).getProductList();
        String jsonString = gson.toJson(productList);
        // The progress dialog is shown before the request starts; the request's outcome goes to
        // ProductCartCallback, which holds this activity.
        showMyDialog(true);
        WelvonixHttpClient.post(mActivity, "productcart", jsonString, new ProductCartCallback(this));

    }

    // 用productList渲染表格
    private void renderProductList() {
        // Clearing first keeps repeated renders, one per resume or reload, from stacking duplicate
        // rows.
        layout_product_list.removeAllViews();
        for (int i = 0; i < productList.size(); i++) {
            View view = createProductRow(productList.get(i));
            // Only the final row hides its divider; with three products, i == 2 is the one hidden.
            if (i == productList.size() - 1)
                view.findViewById(R.id.line).setVisibility(View.INVISIBLE);
            layout_product_list.addView(view);
        }
        updateSummary();
    }


    private View createProductRow(final Product product) {
        View view;
        final CartActivity$ViewHolder holder;

        // 渲染单个商品
        view = getLayoutInflater().inflate(R.layout.item_cart, layout_product_list, false);

        holder = new CartActivity$ViewHolder(this, view);

        Uri imageUri;
        // A size suffix is appended to the picture URL, so a pic of "X" is loaded as
        // "X/CenterSquare200x200".
        imageUri = Uri.parse(product.pic + "/CenterSquare200x200");
        holder.image_product.setImageURI(imageUri);

        holder.text_name.setText(product.name);
        holder.text_exp.setText(getString(R.string.mengge) + " " + product.welvonix_exp);
        holder.edit_count.setText(String.valueOf(product.count));

        // Every listener receives this row's own product and holder, so edits touch only that row.
        holder.image_minus.setOnClickListener(MinusClickListener.create(this, product, holder));
        holder.image_plus.setOnClickListener(PlusClickListener.create(this, product, holder));
        holder.image_delete.setOnClickListener(DeleteClickListener.create(this, view, product));
        holder.edit_count.setOnFocusChangeListener(new CountFocusListener(this, holder, product));
        holder.edit_count.addTextChangedListener(new CountTextWatcher(this, holder, product));


        // The status check runs first, so a product with status 2 and stock 5 still shows
        // alreadyoff. Both unavailable cases hide the count controls; the available branch leaves
        // layout_count at its layout default.
        if (product.status == 2) {
            holder.text_product_offline.setVisibility(View.VISIBLE);
            holder.text_product_offline.setText(R.string.alreadyoff);
            holder.image_menggestar.setImageResource((R.drawable.mengge_star_dark));
            holder.text_exp.setTextColor(getResources().getColor(R.color.gray_dark));
            holder.layout_count.setVisibility(View.GONE);
        } else if (product.stock <= 0) {
            holder.text_product_offline.setVisibility(View.VISIBLE);
            holder.text_product_offline.setText(R.string.no_stock);
            holder.image_menggestar.setImageResource((R.drawable.mengge_star_dark));
            holder.text_exp.setTextColor(getResources().getColor(R.color.gray_dark));
            holder.layout_count.setVisibility(View.GONE);
        } else {
            holder.text_product_offline.setVisibility(View.GONE);
            holder.text_exp.setTextColor(getResources().getColor(R.color.orange));
            holder.image_menggestar.setImageResource((R.drawable.mengge_star_orange));
        }

        return view;
    }

    //减1个
    private void decreaseProductCount(Product product, CartActivity$ViewHolder holder, View view) {
        // A count of 1 is never lowered here; removing the last unit goes through the delete
        // button instead.
        if (product.count > 1) {
            ProductCart.getInstance(context).deleteOneProduct(product);
            // The field is refreshed from product.count after the cart call, and this setText also
            // reaches the CountTextWatcher attached to edit_count.
            holder.edit_count.setText(String.valueOf(product.count));
            updateSummary();
        }

    }

    //增加1个
    private void increaseProductCount(Product product, CartActivity$ViewHolder holder, View view) {
        // No stock or upper limit is compared before adding.
        ProductCart.getInstance(context).addProduct(product);
        holder.edit_count.setText(String.valueOf(product.count));
        updateSummary();
    }

        //删除弹框
    private void confirmDeleteProduct(View convertView, Product product, View view) {
        // Nothing is removed here; the row view and product go to DeleteConfirmListener for the
        // confirmed case.
        WelvonixDialog medalDialog = new WelvonixDialog(mActivity,
                R.string.cart_empty_confirm, 15, new DeleteConfirmListener(this, convertView, product));
        medalDialog.showDialog();
    }



    //动效，删除商品
    private void removeProduct(View view, Product product) {
        // The row collapses over 200 ms, but the cart entry is deleted at once rather than when
        // the animation ends; CollapseEndListener gets the view for the end of the animation.
        AnimationUtil.collapse(view, new CollapseEndListener(this, view), 200);

        ProductCart.getInstance(context).deleteProduct(product);
    }


    //ui,底部条目
    private void updateSummary() {
        // mengge is the spendable balance, exp minus cost_exp. With exp 500, cost_exp 100 and a
        // total of 150, mengge is 400 and menggeAfter is 250.
        int totalCost = ProductCart.getInstance(context).getAllProductPrice();
        int mengge = getMyInfo().exp - getMyInfo().cost_exp;
        int menggeAfter = mengge - totalCost;

        text_mengge_cost.setText(getString(R.string.mengge) + " " + totalCost);
        // Appending "" turns the int into the String that the format arguments expect.
        text_mengge_cost_total.setText(String.format(getString(R.string.deal_description_mengge), totalCost + ""));
        text_mengge_now.setText(String.format(getString(R.string.profile_mengge_bar_info), mengge + ""));
        text_mengge_after.setText(String.format(getString(R.string.cart_mengge_result), menggeAfter + ""));

        // An empty cart disables the button and drops its listener, so a tap does nothing.
        // Otherwise the listener captures menggeAfter as computed now, which is why every change
        // must call updateSummary again to refresh it.
        if (ProductCart.getInstance(context).getAllProductsCount() == 0) {
            text_exchange.setBackgroundResource(R.drawable.button_orange_big_disabled);
            text_exchange.setOnClickListener(null);
        } else {
            text_exchange.setBackgroundResource(R.drawable.button_orange_big);
            text_exchange.setOnClickListener(ExchangeClickListener.create(this, menggeAfter));
        }

    }

    //下单
    private void checkout(int menggeAfter, View view) {
        // A balance of exactly 0 after paying passes. Past that, at least one online product is
        // needed; a mix of online and other products still opens the order screen.
        if (menggeAfter >= 0) {
            List<Product> onlineProductList = ProductCart.getInstance(context).getOnlineProductList();
            if (onlineProductList.size() > 0)
                ActivityUtils.startOrderActivity(mActivity, null);
            else
                Toast.makeText(context, "购物车中有不符合购买条件的商品", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, R.string.cart_mengge_not_enough, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Forwarders for checkout and the count and delete actions, used by the row and button
     * listeners.
     */
    public static void accessCheckout(CartActivity activity, int menggeAfter, View view) {
        activity.checkout(menggeAfter, view);
    }

    public static void accessConfirmDeleteProduct(CartActivity activity, View convertView, Product product, View view) {
        activity.confirmDeleteProduct(convertView, product, view);
    }

    public static void accessDecreaseProductCount(CartActivity activity, Product product, CartActivity$ViewHolder holder, View view) {
        activity.decreaseProductCount(product, holder, view);
    }

    public static void accessIncreaseProductCount(CartActivity activity, Product product, CartActivity$ViewHolder holder, View view) {
        activity.increaseProductCount(product, holder, view);
    }


}
