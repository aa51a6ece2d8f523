/*
 * Fills the widget fields of a ProductItemHolder from a source view and clears them again. bind
 * takes the ids one at a time and passes each to the finder: findRequiredView raises an error that
 * names the field if the id is absent, and castView hands the view back to be stored in the
 * field's declared type. A layout missing any of the 25 ids, or holding a widget of another type,
 * stops binding partway, and the fields bound before that point stay set. unbind sets the same 25
 * fields to null.
 */
package co.welvonix.viewholders;

import android.view.View;

import butterknife.ButterKnife;

/**
 * The bound type T may be ProductItemHolder or a subclass, so the fields written here must stay
 * non-private in ProductItemHolder and keep the names used below.
 */
public class ProductItemHolder$$ViewBinder<T extends co.welvonix.viewholders.ProductItemHolder> implements butterknife.ButterKnife.ViewBinder<T> {

    /**
     * Resolves each id within source through finder, which handles the lookup, and writes the
     * result straight into the target's public field. The order of the steps only decides which
     * missing view is reported first.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // Reused for every lookup, so it always holds the view found most recently, just before it
        // is cast and stored.
        View view;
        // The quoted description is only used in the error message when the id is missing.
        // Renaming the holder field without changing this text makes the message misleading but
        // does not break binding.
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.image_product, "field 'image_product'");
        // castView adds no check of its own beyond what the assignment does, so a widget whose
        // class does not fit the field's type (here SimpleDraweeView) only fails at this store.
        target.image_product = finder.castView(view, co.welvonix.welvonix.R.id.image_product, "field 'image_product'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_name, "field 'text_name'");
        target.text_name = finder.castView(view, co.welvonix.welvonix.R.id.text_name, "field 'text_name'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_price, "field 'text_price'");
        target.text_price = finder.castView(view, co.welvonix.welvonix.R.id.text_price, "field 'text_price'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.edit_count, "field 'edit_count'");
        target.edit_count = finder.castView(view, co.welvonix.welvonix.R.id.edit_count, "field 'edit_count'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.image_plus, "field 'image_plus'");
        target.image_plus = finder.castView(view, co.welvonix.welvonix.R.id.image_plus, "field 'image_plus'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.image_minus, "field 'image_minus'");
        target.image_minus = finder.castView(view, co.welvonix.welvonix.R.id.image_minus, "field 'image_minus'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.layout_count, "field 'layout_count'");
        target.layout_count = finder.castView(view, co.welvonix.welvonix.R.id.layout_count, "field 'layout_count'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_product_offline, "field 'text_product_offline'");
        target.text_product_offline = finder.castView(view, co.welvonix.welvonix.R.id.text_product_offline, "field 'text_product_offline'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.image_menggestar, "field 'image_menggestar'");
        target.image_menggestar = finder.castView(view, co.welvonix.welvonix.R.id.image_menggestar, "field 'image_menggestar'");
        // The divider fields are declared as plain View, so the found view is stored as it is,
        // with no cast and no way for a type mismatch to fail.
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.divider_line, "field 'divider_line'");
        target.divider_line = view;
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.divider_line_short, "field 'divider_line_short'");
        target.divider_line_short = view;
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_product_oversea, "field 'text_product_oversea'");
        target.text_product_oversea = finder.castView(view, co.welvonix.welvonix.R.id.text_product_oversea, "field 'text_product_oversea'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_count, "field 'text_count'");
        target.text_count = finder.castView(view, co.welvonix.welvonix.R.id.text_count, "field 'text_count'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.layout_time_count, "field 'layout_time_count'");
        target.layout_time_count = finder.castView(view, co.welvonix.welvonix.R.id.layout_time_count, "field 'layout_time_count'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_time_count, "field 'text_time_count'");
        target.text_time_count = finder.castView(view, co.welvonix.welvonix.R.id.text_time_count, "field 'text_time_count'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_old_price, "field 'text_old_price'");
        target.text_old_price = finder.castView(view, co.welvonix.welvonix.R.id.text_old_price, "field 'text_old_price'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.layout_image, "field 'layout_image'");
        target.layout_image = finder.castView(view, co.welvonix.welvonix.R.id.layout_image, "field 'layout_image'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.divider_line_btm, "field 'divider_line_btm'");
        target.divider_line_btm = view;
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.image_delete, "field 'image_delete'");
        target.image_delete = finder.castView(view, co.welvonix.welvonix.R.id.image_delete, "field 'image_delete'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_warning_info, "field 'text_warning_info'");
        target.text_warning_info = finder.castView(view, co.welvonix.welvonix.R.id.text_warning_info, "field 'text_warning_info'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.layout_price, "field 'layout_price'");
        target.layout_price = finder.castView(view, co.welvonix.welvonix.R.id.layout_price, "field 'layout_price'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.image_add_cart, "field 'image_add_cart'");
        target.image_add_cart = finder.castView(view, co.welvonix.welvonix.R.id.image_add_cart, "field 'image_add_cart'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_add_cart, "field 'text_add_cart'");
        target.text_add_cart = finder.castView(view, co.welvonix.welvonix.R.id.text_add_cart, "field 'text_add_cart'");
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.layout_add_cart, "field 'layout_add_cart'");
        target.layout_add_cart = finder.castView(view, co.welvonix.welvonix.R.id.layout_add_cart, "field 'layout_add_cart'");
        // Last of the bind steps; text_species ends up set only if every earlier id was found.
        view = finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_species, "field 'text_species'");
        target.text_species = finder.castView(view, co.welvonix.welvonix.R.id.text_species, "field 'text_species'");
    }

    /**
     * Drops the references bind stored so the holder no longer keeps the item's widgets reachable.
     * It does not touch the views themselves, and afterwards calls on these fields through the
     * holder will throw NullPointerException.
     */
    @Override
    public void unbind(T target) {
        // Sets the fields to null in the same order bind filled them. layoutAll and needInflate
        // are not part of binding and are left as they are.
        target.image_product = null;
        target.text_name = null;
        target.text_price = null;
        target.edit_count = null;
        target.image_plus = null;
        target.image_minus = null;
        target.layout_count = null;
        target.text_product_offline = null;
        target.image_menggestar = null;
        target.divider_line = null;
        target.divider_line_short = null;
        target.text_product_oversea = null;
        target.text_count = null;
        target.layout_time_count = null;
        target.text_time_count = null;
        target.text_old_price = null;
        target.layout_image = null;
        target.divider_line_btm = null;
        target.image_delete = null;
        target.text_warning_info = null;
        target.layout_price = null;
        target.image_add_cart = null;
        target.text_add_cart = null;
        target.layout_add_cart = null;
        target.text_species = null;
    }
}
