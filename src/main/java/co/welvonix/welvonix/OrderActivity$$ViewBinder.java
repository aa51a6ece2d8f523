/*
 * Wires the order screen's views into an OrderActivity after its layout is set, and releases them
 * again. bind looks up each view by a fixed number in the given source and stores it, cast, in the
 * matching field of the target, and unbind clears the same fields. The lookups run in a fixed
 * order and stop at the first view that cannot be found.
 */
package co.welvonix.welvonix;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Works for OrderActivity or any subclass of it, so one binder serves the whole type hierarchy.
 */
public class OrderActivity$$ViewBinder<T extends OrderActivity> implements ViewBinder<T> {
  /**
   * Each pair of calls first finds a required view and then casts it to the field's declared type.
   * Under ButterKnife's Finder, a missing view throws with the quoted description, which names the
   * field that failed. A view of the wrong type fails during the cast. Both failures stop binding
   * part way, so fields after the failing one stay unset.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493183, "field 'image_back'");
    target.image_back = finder.castView(view, 2131493183, "field 'image_back'");
    view = finder.findRequiredView(source, 2131493160, "field 'layout_exchange'");
    target.layout_exchange = finder.castView(view, 2131493160, "field 'layout_exchange'");
    view = finder.findRequiredView(source, 2131493196, "field 'textClose'");
    target.textClose = finder.castView(view, 2131493196, "field 'textClose'");
    view = finder.findRequiredView(source, 2131493091, "field 'textAddress'");
    target.textAddress = finder.castView(view, 2131493091, "field 'textAddress'");
    view = finder.findRequiredView(source, 2131493189, "field 'textUserName'");
    target.textUserName = finder.castView(view, 2131493189, "field 'textUserName'");
    view = finder.findRequiredView(source, 2131493190, "field 'textUserTel'");
    target.textUserTel = finder.castView(view, 2131493190, "field 'textUserTel'");
    view = finder.findRequiredView(source, 2131493185, "field 'layoutAddress'");
    target.layoutAddress = finder.castView(view, 2131493185, "field 'layoutAddress'");
    view = finder.findRequiredView(source, 2131493111, "field 'textCount'");
    target.textCount = finder.castView(view, 2131493111, "field 'textCount'");
    view = finder.findRequiredView(source, 2131493051, "field 'layoutProductList'");
    target.layoutProductList = finder.castView(view, 2131493051, "field 'layoutProductList'");
    view = finder.findRequiredView(source, 2131493193, "field 'textOrderPay'");
    target.textOrderPay = finder.castView(view, 2131493193, "field 'textOrderPay'");
    view = finder.findRequiredView(source, 2131493159, "field 'text_mengge_now'");
    target.text_mengge_now = finder.castView(view, 2131493159, "field 'text_mengge_now'");
    view = finder.findRequiredView(source, 2131493599, "field 'text_mengge_after'");
    target.text_mengge_after = finder.castView(view, 2131493599, "field 'text_mengge_after'");
    view = finder.findRequiredView(source, 2131493598, "field 'text_mengge_cost_total'");
    target.text_mengge_cost_total = finder.castView(view, 2131493598, "field 'text_mengge_cost_total'");
    view = finder.findRequiredView(source, 2131493600, "field 'text_exchange'");
    target.text_exchange = finder.castView(view, 2131493600, "field 'text_exchange'");
    view = finder.findRequiredView(source, 2131493194, "field 'layout_exchange_success'");
    target.layout_exchange_success = finder.castView(view, 2131493194, "field 'layout_exchange_success'");
    view = finder.findRequiredView(source, 2131493197, "field 'text_view_order'");
    target.text_view_order = finder.castView(view, 2131493197, "field 'text_view_order'");
    view = finder.findRequiredView(source, 2131493198, "field 'text_earn_mengge'");
    target.text_earn_mengge = finder.castView(view, 2131493198, "field 'text_earn_mengge'");
    view = finder.findRequiredView(source, 2131493187, "field 'layout_shpping_address'");
    target.layout_shpping_address = finder.castView(view, 2131493187, "field 'layout_shpping_address'");
    view = finder.findRequiredView(source, 2131493191, "field 'layout_add_shpping_address'");
    target.layout_add_shpping_address = finder.castView(view, 2131493191, "field 'layout_add_shpping_address'");
    view = finder.findRequiredView(source, 2131493186, "field 'image_shipping_address'");
    target.image_shipping_address = finder.castView(view, 2131493186, "field 'image_shipping_address'");
  }

  /**
   * Sets every field that bind filled back to null, so the target no longer holds views after it
   * is torn down. This must list the same fields as bind, or some views would stay referenced.
   */
  @Override public void unbind(T target) {
    target.image_back = null;
    target.layout_exchange = null;
    target.textClose = null;
    target.textAddress = null;
    target.textUserName = null;
    target.textUserTel = null;
    target.layoutAddress = null;
    target.textCount = null;
    target.layoutProductList = null;
    target.textOrderPay = null;
    target.text_mengge_now = null;
    target.text_mengge_after = null;
    target.text_mengge_cost_total = null;
    target.text_exchange = null;
    target.layout_exchange_success = null;
    target.text_view_order = null;
    target.text_earn_mengge = null;
    target.layout_shpping_address = null;
    target.layout_add_shpping_address = null;
    target.image_shipping_address = null;
  }
}
