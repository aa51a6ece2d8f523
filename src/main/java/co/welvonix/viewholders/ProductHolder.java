/*
 * Holds the six annotated product views, which ButterKnife fills from the row view passed to the
 * constructor, and keeps that row view in layoutAll.
 */
package co.welvonix.viewholders;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class ProductHolder {
    @Bind(R.id.item_product_pic) public SimpleDraweeView imageProduct;
    @Bind(R.id.item_product_species) public SimpleDraweeView imageSpecies;
    @Bind(R.id.item_product_name) public TextView textName;
    @Bind(R.id.item_product_english) public TextView textSubtitle;
    @Bind(R.id.text_product_price) public TextView textPrice;
    @Bind(R.id.text_product_exp) public TextView textExp;
    public View layoutAll;

    public ProductHolder(View _layoutAll){
        // Binding fills only the annotated fields; layoutAll has no annotation and is assigned by
        // hand.
        ButterKnife.bind(this, _layoutAll);
        layoutAll = _layoutAll;
    }
}
