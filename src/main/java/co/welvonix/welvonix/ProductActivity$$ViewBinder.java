/*
 * Binds eleven views of ProductActivity's layout to its fields, and clears them again. bind looks
 * up each view by resource id in source through the Finder, casts it to the field's declared type
 * and assigns it. unbind sets the same fields back to null. ButterKnife.bind(this) in
 * ProductActivity.initViews triggers bind, so the fields are filled before any other setup code in
 * that activity uses them.
 */
package co.welvonix.welvonix;

import android.view.View;

import butterknife.ButterKnife;

public class ProductActivity$$ViewBinder<T extends ProductActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * findRequiredView fails with the quoted field description when an id is missing from source,
     * so every id here must exist in the inflated layout. castView reports the same description if
     * the found view does not match the field's type.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, 2131493289, "field 'text_exchange_immediately'");
        target.text_exchange_immediately = finder.castView(view, 2131493289, "field 'text_exchange_immediately'");
        view = finder.findRequiredView(source, 2131493284, "field 'text_product_offline'");
        target.text_product_offline = finder.castView(view, 2131493284, "field 'text_product_offline'");
        view = finder.findRequiredView(source, 2131493183, "field 'image_back'");
        target.image_back = finder.castView(view, 2131493183, "field 'image_back'");
        view = finder.findRequiredView(source, 2131493184, "field 'text_title'");
        target.text_title = finder.castView(view, 2131493184, "field 'text_title'");
        view = finder.findRequiredView(source, 2131493283, "field 'shop_cart'");
        target.shop_cart = finder.castView(view, 2131493283, "field 'shop_cart'");
        view = finder.findRequiredView(source, 2131493288, "field 'text_add_to_cart'");
        target.text_add_to_cart = finder.castView(view, 2131493288, "field 'text_add_to_cart'");
        view = finder.findRequiredView(source, 2131493182, "field 'layout_top'");
        target.layout_top = finder.castView(view, 2131493182, "field 'layout_top'");
        view = finder.findRequiredView(source, 2131493119, "field 'layout_bottom'");
        target.layout_bottom = finder.castView(view, 2131493119, "field 'layout_bottom'");
        view = finder.findRequiredView(source, 2131493285, "field 'layout_favourite'");
        target.layout_favourite = finder.castView(view, 2131493285, "field 'layout_favourite'");
        view = finder.findRequiredView(source, 2131493287, "field 'layout_share'");
        target.layout_share = finder.castView(view, 2131493287, "field 'layout_share'");
        view = finder.findRequiredView(source, 2131493286, "field 'image_favourite'");
        target.image_favourite = finder.castView(view, 2131493286, "field 'image_favourite'");
    }

    /**
     * Nulls exactly the eleven fields that bind assigned, so the activity stops referencing the
     * views. Any access to these fields after this returns null.
     */
    @Override public void unbind(T target) {
        target.text_exchange_immediately = null;
        target.text_product_offline = null;
        target.image_back = null;
        target.text_title = null;
        target.shop_cart = null;
        target.text_add_to_cart = null;
        target.layout_top = null;
        target.layout_bottom = null;
        target.layout_favourite = null;
        target.layout_share = null;
        target.image_favourite = null;
    }
}
