/*
 * Fills the twelve widget fields of a ProductViewHolder from a source view and clears them again.
 * Each id goes through the finder, whose findRequiredView raises an error that names the field
 * when the id is absent, and castView hands the view back to be stored in the field's declared
 * type. Any missing or wrongly typed view stops binding partway, and the fields set before that
 * point stay set. unbind sets the same twelve fields to null and leaves layoutAll alone.
 */
package co.welvonix.viewholders;

import android.view.View;

import butterknife.ButterKnife;

public class ProductViewHolder$$ViewBinder<T extends co.welvonix.viewholders.ProductViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {

    /**
     * Each step writes straight into a public field of the target, so ProductViewHolder must keep
     * these field names and types. The order of the steps only decides which missing view is
     * reported first.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted text only labels the error message when text_exp is not found in source.
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_exp, "field 'text_exp'");
        target.text_exp = finder.castView(view, co.welvonix.welvonix.R.id.text_exp, "field 'text_exp'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.layout_mengge, "field 'layout_mengge'");
        target.layout_mengge = finder.castView(view, co.welvonix.welvonix.R.id.layout_mengge, "field 'layout_mengge'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.image_product, "field 'image_product'");
        // image_product is declared as SimpleDraweeView, so a plain ImageView under this id fails
        // at this store rather than at the lookup.
        target.image_product = finder.castView(view, co.welvonix.welvonix.R.id.image_product, "field 'image_product'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.image_species, "field 'image_species'");
        target.image_species = finder.castView(view, co.welvonix.welvonix.R.id.image_species, "field 'image_species'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_name, "field 'text_name'");
        target.text_name = finder.castView(view, co.welvonix.welvonix.R.id.text_name, "field 'text_name'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_subtitle, "field 'text_subtitle'");
        target.text_subtitle = finder.castView(view, co.welvonix.welvonix.R.id.text_subtitle, "field 'text_subtitle'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_market_price, "field 'text_market_price'");
        target.text_market_price = finder.castView(view, co.welvonix.welvonix.R.id.text_market_price, "field 'text_market_price'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_status, "field 'text_status'");
        target.text_status = finder.castView(view, co.welvonix.welvonix.R.id.text_status, "field 'text_status'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_price, "field 'text_price'");
        target.text_price = finder.castView(view, co.welvonix.welvonix.R.id.text_price, "field 'text_price'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.image_tag, "field 'image_tag'");
        target.image_tag = finder.castView(view, co.welvonix.welvonix.R.id.image_tag, "field 'image_tag'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.image_mengge, "field 'image_mengge'");
        target.image_mengge = finder.castView(view, co.welvonix.welvonix.R.id.image_mengge, "field 'image_mengge'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.image_cover, "field 'image_cover'");
        // Last bind step; image_cover ends up set only if all eleven earlier ids were found.
        target.image_cover = finder.castView(view, co.welvonix.welvonix.R.id.image_cover, "field 'image_cover'");
    }

    /**
     * Drops the widget references stored by bind. After it runs, showNewTag, showHotTag and
     * hideTag in the holder would throw NullPointerException, because they dereference image_tag.
     */
    @Override
    public void unbind(T target) {
        target.text_exp = null;
        target.layout_mengge = null;
        target.image_product = null;
        target.image_species = null;
        target.text_name = null;
        target.text_subtitle = null;
        target.text_market_price = null;
        target.text_status = null;
        target.text_price = null;
        target.image_tag = null;
        target.image_mengge = null;
        target.image_cover = null;
    }
}
