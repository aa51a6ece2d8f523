/*
 * Feeds the activity's favouriteProducts list into the list view, one row per product, recycling
 * rows through the ViewHolder kept as each view's tag. getView fills text and image, greys out
 * offline or sold-out products, and hands the button to bindButton, which reads the activity's
 * editing flag. In normal mode the button adds the product to the cart and plays a fly-to-cart
 * animation; in editing mode it asks for confirmation before removal. The adapter keeps no list of
 * its own, so the activity must call notifyDataSetChanged after changing favouriteProducts or
 * editing.
 */
package co.welvonix.welvonix;

import android.graphics.Paint;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import co.welvonix.httpmodule.Product;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.AnimationUtil;
import co.welvonix.utils.BaseListAdapter;
import co.welvonix.utils.WelvonixDialog;
import co.welvonix.utils.ProductCart;

import unnamed.RemoveFavouriteDialogListener;

public class FavouriteProductActivity$FavouriteProductAdapter extends BaseListAdapter {

    public final FavouriteProductActivity activity;

    FavouriteProductActivity$FavouriteProductAdapter(final FavouriteProductActivity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list, before the first load completes, counts as empty instead of failing.
        return activity.favouriteProducts == null ? 0 : activity.favouriteProducts.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.favouriteProducts.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        FavouriteProductActivity$FavouriteProductAdapter$ViewHolder holder;
        // There are three cases: no view to reuse, a view whose holder was marked removed by the
        // collapse animation, or a normal reuse. The first two both inflate a fresh row, so a
        // collapsed row is never shown again.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_favourite_product, parent, false);
            holder = new FavouriteProductActivity$FavouriteProductAdapter$ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else if (((FavouriteProductActivity$FavouriteProductAdapter$ViewHolder)convertView.getTag()).removed) {
            convertView = activity.getLayoutInflater().inflate(R.layout.list_item_favourite_product, parent, false);
            holder = new FavouriteProductActivity$FavouriteProductAdapter$ViewHolder(this, convertView);
            convertView.setTag(holder);
        } else {
            holder = (FavouriteProductActivity$FavouriteProductAdapter$ViewHolder) convertView.getTag();
        }

        holder.text_rmb.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中划线
        // Only the last row swaps the inner divider for the bottom one: with 3 products, position
        // 2 equals getCount() - 1 and gets the bottom line.
        if (position == getCount() - 1) {
            holder.divide_line.setVisibility(View.GONE);
            holder.divide_line_bottom.setVisibility(View.VISIBLE);
        } else {
            holder.divide_line.setVisibility(View.VISIBLE);
            holder.divide_line_bottom.setVisibility(View.GONE);
        }

        final Product product = activity.favouriteProducts.get(position);
        holder.text_name.setText(product.name);
        holder.text_exp.setText(activity.getString(R.string.exp) + " " + product.welvonix_exp);
        holder.image_product.setImageURI(Uri.parse(product.pic+ "/CenterSquare200x200"));
        holder.text_rmb.setText("RMB" + (int)product.market_price);
        holder.itemView.setOnClickListener(v -> openProductDetail(product, v));
        // status 2 is tested before stock, so a product that is both offline and out of stock
        // shows the offline label. Every branch sets the label visibility, text colour and icon,
        // so a recycled row never keeps another product's look.
        if (product.status==2) {
            holder.text_product_offline.setVisibility(View.VISIBLE);
            holder.text_product_offline.setText(R.string.product_offline);
            holder.image_menggestar.setImageResource(R.drawable.icon_menggestar_gray);
            holder.text_exp.setTextColor(activity.getResources().getColor(R.color.text_searchhint));
        } else if (product.stock<=0) {
            holder.text_product_offline.setVisibility(View.VISIBLE);
            holder.text_product_offline.setText(R.string.product_out_of_stock);
            holder.image_menggestar.setImageResource(R.drawable.icon_menggestar_gray);
            holder.text_exp.setTextColor(activity.getResources().getColor(R.color.text_searchhint));
        } else {
            holder.text_product_offline.setVisibility(View.GONE);
            holder.text_exp.setTextColor(activity.getResources().getColor(R.color.text_black));
            holder.image_menggestar.setImageResource(R.drawable.menggestar);
        }
        bindButton(holder, product, convertView);

        return convertView;
    }

    private void openProductDetail(final Product product, final View view) {
        ActivityUtils.startProductActivity(activity.mActivity, product.product_id, false);
    }

    private void bindButton(FavouriteProductActivity$FavouriteProductAdapter$ViewHolder holder, final Product product, View view) {
        // In normal mode, the same status 2 or stock <= 0 test as getView disables the button by
        // clearing its listener. In editing mode every row gets a delete button, including
        // unavailable products.
        if (!activity.editing) {
            //未处于编辑状态
            holder.text_btn.setText(R.string.add_to_cart);
            if (product.status==2 || product.stock<=0) {
                //已下架，已经卖完
                holder.text_btn.setBackgroundResource(R.drawable.btn_disabled_shape);
                holder.text_btn.setOnClickListener(null);
            } else {
                //加入购物车
                holder.text_btn.setBackgroundResource(R.drawable.btn_normal_shape);
                holder.text_btn.setOnClickListener(v -> addToCart(product, holder, v));
            }
        } else {
            //处于编辑状态
            holder.text_btn.setVisibility(View.VISIBLE);
            holder.text_btn.setText(R.string.delete);
            holder.text_btn.setBackgroundResource(R.drawable.btn_disabled_shape);
            // view is the whole row from getView, not the clicked button, and it is passed on into
            // the dialog listener.
            holder.text_btn.setOnClickListener(v -> confirmRemove(product, view, v));
        }
    }

    private void addToCart(final Product product, FavouriteProductActivity$FavouriteProductAdapter$ViewHolder holder, View view) {
        // The cart is updated before the animation starts; only the badge waits for the animation
        // to end.
        ProductCart.getInstance(activity.context).addProduct(product);
        View animView = activity.getAddCartAnimView(activity.animLayout, holder.layout_image);

        //动画幅度
        float offset = (float)activity.actionbar_rightimage.getLayoutParams().width/animView.getLayoutParams().width;
        // offset is the cart icon's width divided by the floating image's width. The float cast
        // makes 48 / 200 give 0.24 instead of integer 0. The animation runs 800 ms from the
        // product image to the cart icon.
        AnimationSet set = AnimationUtil.getAddCartAnim(activity.context, holder.image_product, activity.actionbar_rightimage, 800, offset); // 设置动画
        // Fill-after leaves the floating copy at its end position. These copies stay in animLayout
        // until toggleEdit clears their drawables and animations.
        set.setFillAfter(true);
        set.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // The badge is recounted from the cart rather than incremented, so it always matches
            // the cart's total.
            @Override
            public void onAnimationEnd(Animation animation) {
                // 购买数量增加
                activity.actionbar_badgeview.setText(ProductCart.getInstance(activity.context).getAllProductsCount() + "");
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        animView.startAnimation(set);
    }

    private void confirmRemove(Product product, View view, View parentView) {
        // Removal waits for confirmation. 15 is passed to the dialog as is, and the listener
        // receives this adapter, the product and the row view.
        new WelvonixDialog(activity.mActivity, R.string.remove_from_favourite, 15, new RemoveFavouriteDialogListener(this, product, view))
                .showDialog();
    }

}
