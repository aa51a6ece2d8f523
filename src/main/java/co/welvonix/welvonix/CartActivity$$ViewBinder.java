/*
 * Binds nine views of the cart screen onto the matching fields of a CartActivity (or subclass) and
 * clears them again. bind looks up each view by id in the source through the Finder, requires it
 * to be present and casts it to the field's type. unbind nulls the same fields so the target stops
 * holding the views. bind has to run before any of these fields are read, and unbind only once the
 * views are no longer needed.
 */
package co.welvonix.welvonix;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class CartActivity$$ViewBinder<T extends CartActivity> implements ViewBinder<T> {
  /**
   * The quoted field name is only a description the Finder uses in its error message. The first id
   * that is absent throws, so the fields after it stay unset.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493051, "field 'layout_product_list'");
    // castView takes its target type from the field, so a layout view of a different class fails
    // here rather than at its first use.
    target.layout_product_list = finder.castView(view, 2131493051, "field 'layout_product_list'");
    view = finder.findRequiredView(source, 2131493159, "field 'text_mengge_now'");
    target.text_mengge_now = finder.castView(view, 2131493159, "field 'text_mengge_now'");
    view = finder.findRequiredView(source, 2131493599, "field 'text_mengge_after'");
    target.text_mengge_after = finder.castView(view, 2131493599, "field 'text_mengge_after'");
    view = finder.findRequiredView(source, 2131493598, "field 'text_mengge_cost_total'");
    target.text_mengge_cost_total = finder.castView(view, 2131493598, "field 'text_mengge_cost_total'");
    view = finder.findRequiredView(source, 2131493053, "field 'text_mengge_cost'");
    target.text_mengge_cost = finder.castView(view, 2131493053, "field 'text_mengge_cost'");
    view = finder.findRequiredView(source, 2131493600, "field 'text_exchange'");
    target.text_exchange = finder.castView(view, 2131493600, "field 'text_exchange'");
    view = finder.findRequiredView(source, 2131493052, "field 'text_shipment'");
    target.text_shipment = finder.castView(view, 2131493052, "field 'text_shipment'");
    view = finder.findRequiredView(source, 2131493050, "field 'layout_content'");
    target.layout_content = finder.castView(view, 2131493050, "field 'layout_content'");
    view = finder.findRequiredView(source, 2131493054, "field 'layout_no_content'");
    target.layout_no_content = finder.castView(view, 2131493054, "field 'layout_no_content'");
  }

  /**
   * Clears each field bound above, in the same order. A field added to bind needs a matching line
   * here, or the target keeps a reference to that view.
   */
  @Override public void unbind(T target) {
    target.layout_product_list = null;
    target.text_mengge_now = null;
    target.text_mengge_after = null;
    target.text_mengge_cost_total = null;
    target.text_mengge_cost = null;
    target.text_exchange = null;
    target.text_shipment = null;
    target.layout_content = null;
    target.layout_no_content = null;
  }
}
