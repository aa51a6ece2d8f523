/*
 * Binds a two-column product grid in which each list row holds two products from one LinkedList.
 * Callers fill the list with appendProductList or clearProductList and then ask for row views by
 * row position. Each cell shows the picture, category icon, hot or new tag, name, subtitle and a
 * price chosen by getPriceType. A click on a cell goes through ProductClickListener3 and
 * openProductFromClick to open the product screen.
 */
package co.welvonix.utils;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import co.welvonix.httpmodule.bean.Product;
import co.welvonix.welvonix.R;
import co.welvonix.viewholders.ProductListViewHolder;
import co.welvonix.viewholders.ProductViewHolder;

import java.util.LinkedList;
import java.util.List;

import unnamed.ProductClickListener3;

public class ProductListUtil {
    Context context;
    BaseFragment fragment;
    BaseActivity activity;

    LinkedList<Product> products;

    public ProductListUtil(BaseFragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.mActivity;
        this.context = fragment.context;
        products = new LinkedList<>();
    }

    public View getProductListItemView(View convertView, ViewGroup parent, int position, boolean searchPage, long now) {
        return getProductListItemView(convertView, parent, position, searchPage, now, false);
    }

    /**
     * Rows map to products two at a time: row 3 shows indices 6 and 7. The caller must keep
     * position*2 below the list size, or get() throws IndexOutOfBoundsException.
     */
    public View getProductListItemView(View convertView, ViewGroup parent, int position, boolean searchPage, long now, boolean fromStageList) {

        ProductListViewHolder viewHolder;
        // Recycled views reuse the holder stored in their tag, so findViewById runs only when a
        // row is first inflated.
        if(convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_product, parent, false);

            viewHolder = new ProductListViewHolder();
            View layout_product_1 = convertView.findViewById(R.id.layout_product_1);
            View layout_product_2 = convertView.findViewById(R.id.layout_product_2);
            viewHolder.layout_item = (LinearLayout)convertView.findViewById(R.id.layout_item);

            viewHolder.holder_left = new ProductViewHolder(layout_product_1);
            viewHolder.holder_right = new ProductViewHolder(layout_product_2);
            viewHolder.holder_left.text_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.holder_right.text_market_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ProductListViewHolder)convertView.getTag();
        }
        //Add padding between product list
        int padding = Utils.dp2px(context, 6);
        // Search pages pad all four sides by 6dp; elsewhere the top padding is 0.
        if(searchPage)
            viewHolder.layout_item.setPadding(padding, padding, padding, padding);
        else
            viewHolder.layout_item.setPadding(padding, 0, padding, padding);

        Product productleft = products.get(position * 2);
        bindProductViewHolder(viewHolder.holder_left, productleft, now, fromStageList);

        if(position*2 + 1 < products.size()) {
            viewHolder.holder_right.layoutAll.setVisibility(View.VISIBLE);
            Product productright = products.get(position*2 + 1);
            bindProductViewHolder(viewHolder.holder_right, productright, now, fromStageList);
        } else {
            // INVISIBLE rather than GONE keeps the empty right cell's space, so a lone left item
            // in an odd-sized list keeps its width.
            viewHolder.holder_right.layoutAll.setVisibility(View.INVISIBLE);
        }

        return convertView;
    }

    private void bindProductViewHolder(ProductViewHolder holder, Product product, long now, boolean fromStageList) {
        // The suffix is added straight onto product.pic to request a square, centre-cropped image.
        Uri uri = Uri.parse(product.pic + "/CenterSquare500x500");
        holder.image_product.setImageURI(uri);
        // No categories hides the icon; more than one shows the "other" icon; exactly one shows
        // that category's own icon.
        if (product.category_list.size() == 0) {
            holder.image_species.setVisibility(View.GONE);
        } else {
            holder.image_species.setVisibility(View.VISIBLE);
            if (product.category_list.size() > 1)
                holder.image_species.setImageResource(Utils.getProductCategoryResId("other"));
            else
                holder.image_species.setImageResource(Utils.getProductCategoryResId(product.category_list.get(0)));
        }
        // Any hot_status other than "new" or "hot", including null, hides the tag.
        if ("new".equals(product.hot_status))
            holder.showNewTag();
        else if ("hot".equals(product.hot_status))
            holder.showHotTag();
        else
            holder.hideTag();

        holder.text_name.setText(product.name);

        holder.text_subtitle.setText(product.subtitle);
        holder.text_market_price.setVisibility(View.GONE);
        // Type 0 shows the activity_exp block and hides the price. Type 1 shows activity_price.
        // Any other type shows the regular price. The market price is hidden in every case.
        int price_type = product.getPriceType(now);
        if (price_type == 0) {
            holder.layout_mengge.setVisibility(View.VISIBLE);
            holder.text_price.setVisibility(View.INVISIBLE);
            holder.text_exp.setText(product.activity_exp + "");
            holder.text_status.setTextColor(context.getResources().getColor(R.color.welvonix_mengge));
        } else if (price_type == 1) {
            holder.layout_mengge.setVisibility(View.GONE);
            holder.text_price.setVisibility(View.VISIBLE);
            holder.text_status.setTextColor(context.getResources().getColor(R.color.welvonix_orange));
            // %.1f keeps one decimal place, e.g. 9.96 is shown as "10.0".
            holder.text_price.setText("\uffe5" + String.format("%.1f",product.activity_price));
        } else {
            holder.layout_mengge.setVisibility(View.GONE);
            holder.text_price.setVisibility(View.VISIBLE);
            holder.text_status.setTextColor(context.getResources().getColor(R.color.welvonix_orange));
            holder.text_price.setText("\uffe5" + String.format("%.1f",product.price));
        }
        // Zero or negative stock shows the status text and greys the price and exp text. Both
        // branches set every colour and image, so a recycled cell keeps nothing from its previous
        // product.
        if (product.stock <= 0) {
            holder.text_status.setVisibility(View.VISIBLE);
            holder.image_mengge.setImageResource(R.drawable.mengge_gray);
            holder.text_price.setTextColor(context.getResources().getColor(R.color.welvonix_text_light));
            holder.text_exp.setTextColor(context.getResources().getColor(R.color.welvonix_text_light));
        } else {
            holder.text_status.setVisibility(View.GONE);
            holder.image_mengge.setImageResource(R.drawable.mall_mengge);
            holder.text_price.setTextColor(context.getResources().getColor(R.color.welvonix_orange));
            holder.text_exp.setTextColor(context.getResources().getColor(R.color.welvonix_mengge));
        }

        holder.layoutAll.setOnClickListener(ProductClickListener3.create(this, product, fromStageList));
    }

    private void openProduct(Product product, boolean fromStageList, View v) {
        ActivityUtils.startProductActivity(activity, product.product_id, fromStageList);
    }

    public void clearProductList() {
        products.clear();
    }

    public void appendProductList(List<Product> productList) {
        products.addAll(productList);
    }

    public LinkedList<Product> getProductList() {
        return products;
    }

    /**
     * The third argument is passed on as the fromStageList flag to openProduct.
     */
    public static void openProductFromClick(ProductListUtil util, Product product, boolean searchPage, View v) {
        util.openProduct(product, searchPage, v);
    }

}
