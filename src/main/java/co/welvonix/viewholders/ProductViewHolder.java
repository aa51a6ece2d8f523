/*
 * Keeps the bound widgets of one product cell and offers small helpers that switch the cell's tag
 * badge. The constructor binds all twelve fields from the given view, and the tag helpers then act
 * only on image_tag.
 */
package co.welvonix.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ProductViewHolder {
    @Bind(R.id.text_exp) public TextView text_exp;
    @Bind(R.id.layout_mengge) public LinearLayout layout_mengge;
    @Bind(R.id.image_product) public SimpleDraweeView image_product;
    @Bind(R.id.image_species) public ImageView image_species;
    @Bind(R.id.text_name) public TextView text_name;
    @Bind(R.id.text_subtitle) public TextView text_subtitle;
    @Bind(R.id.text_market_price) public TextView text_market_price;
    @Bind(R.id.text_status) public TextView text_status;
    @Bind(R.id.text_price) public TextView text_price;
    @Bind(R.id.image_tag) public ImageView image_tag;
    @Bind(R.id.image_mengge) public ImageView image_mengge;
    @Bind(R.id.image_cover) public ImageView image_cover;

    /**
     * The root view given to the constructor; every bound widget was looked up inside it.
     */
    public View layoutAll;

    /**
     * Throws if the view lacks any of the twelve ids, so a holder only exists once all of its
     * widgets are set.
     */
    public ProductViewHolder(View convertView){
        ButterKnife.bind(this, convertView);
        this.layoutAll = convertView;
    }

    /**
     * Sets the visibility before the image, so a badge hidden by hideTag reappears showing the new
     * drawable.
     */
    public void showNewTag(){
        image_tag.setVisibility(View.VISIBLE);
        image_tag.setImageResource(R.drawable.tag_new);
    }

    public void showHotTag(){
        image_tag.setVisibility(View.VISIBLE);
        image_tag.setImageResource(R.drawable.tag_hot);
    }

    /**
     * Uses GONE rather than INVISIBLE, so the badge also gives up its space in the layout. The
     * last image set stays in place until the next show call replaces it.
     */
    public void hideTag(){
        image_tag.setVisibility(View.GONE);
    }

}
