/*
 * Keeps direct references to the widgets of one product item view, so a caller can fill or change
 * the item without searching its view tree again. The constructor passes itself and the item's
 * root view to ButterKnife, which fills each @Bind field from that view by id, then stores the
 * root in layoutAll.
 */
package co.welvonix.viewholders;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ProductItemHolder {
    @Bind(R.id.edit_count) public TextView edit_count;
    @Bind(R.id.layout_time_count) public LinearLayout layout_time_count;
    @Bind(R.id.text_time_count) public TextView text_time_count;
    @Bind(R.id.image_minus) public ImageView image_minus;
    @Bind(R.id.image_plus) public ImageView image_plus;
    @Bind(R.id.image_product) public SimpleDraweeView image_product;
    @Bind(R.id.layout_image) public FrameLayout layout_image;
    @Bind(R.id.text_name) public TextView text_name;
    @Bind(R.id.text_price) public TextView text_price;
    @Bind(R.id.text_species) public TextView text_species;
    @Bind(R.id.image_add_cart) public ImageView image_add_cart;
    @Bind(R.id.text_add_cart) public TextView text_add_cart;
    @Bind(R.id.text_count) public TextView text_count;
    @Bind(R.id.image_delete) public ImageView image_delete;
    @Bind(R.id.text_warning_info) public TextView text_warning_info;
    @Bind(R.id.layout_count) public LinearLayout layout_count;
    @Bind(R.id.layout_add_cart) public LinearLayout layout_add_cart;
    @Bind(R.id.layout_price) public LinearLayout layout_price;
    @Bind(R.id.image_menggestar) public ImageView image_menggestar;
    @Bind(R.id.text_product_oversea) public TextView text_product_oversea;
    @Bind(R.id.text_old_price) public TextView text_old_price;
    @Bind(R.id.divider_line_btm) public View divider_line_btm;
    @Bind(R.id.divider_line_short) public View divider_line_short;
    @Bind(R.id.divider_line) public View divider_line;
    @Bind(R.id.text_product_offline) public TextView text_product_offline;

    /**
     * The root view given to the constructor; all of the bound widgets were looked up inside it.
     */
    public View layoutAll;

    public boolean needInflate;


    public ProductItemHolder(View convertView){
        // Binding comes before the root is stored, so if a bound id is missing or of the wrong
        // widget type the constructor throws and no holder is returned.
        ButterKnife.bind(this, convertView);
        this.layoutAll = convertView;
    }
}
