/*
 * ButterKnife ViewBinder for ProductHolder. bind looks up six views by id in the source, casts
 * each one and assigns it to the matching public field of the target. unbind sets those same six
 * fields back to null.
 */
package co.welvonix.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class ProductHolder$$ViewBinder<T extends ProductHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with a message naming the quoted field when the id is absent, so
        // every one of these ids must exist in the bound layout.
        target.imageProduct = finder.castView((View) finder.findRequiredView(source, R.id.item_product_pic, "field 'imageProduct'"), R.id.item_product_pic, "field 'imageProduct'");
        target.imageSpecies = finder.castView((View) finder.findRequiredView(source, R.id.item_product_species, "field 'imageSpecies'"), R.id.item_product_species, "field 'imageSpecies'");
        target.textName = finder.castView((View) finder.findRequiredView(source, R.id.item_product_name, "field 'textName'"), R.id.item_product_name, "field 'textName'");
        target.textSubtitle = finder.castView((View) finder.findRequiredView(source, R.id.item_product_english, "field 'textSubtitle'"), R.id.item_product_english, "field 'textSubtitle'");
        target.textPrice = finder.castView((View) finder.findRequiredView(source, R.id.text_product_price, "field 'textPrice'"), R.id.text_product_price, "field 'textPrice'");
        target.textExp = finder.castView((View) finder.findRequiredView(source, R.id.text_product_exp, "field 'textExp'"), R.id.text_product_exp, "field 'textExp'");
    }

    @Override
    public void unbind(final T target) {
        // Only the six bound fields are cleared; the holder's layoutAll is not touched here.
        target.imageProduct = null;
        target.imageSpecies = null;
        target.textName = null;
        target.textSubtitle = null;
        target.textPrice = null;
        target.textExp = null;
    }
}
