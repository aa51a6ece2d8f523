/*
 * Connects each view field of CartActivity to its widget in the inflated layout, and later lets go
 * of them. bind looks up every id in the source with findRequiredView, casts the found view to the
 * field's declared type with castView, and stores it on the target. unbind sets the same fields
 * back to null. ButterKnife.bind(this) in CartActivity.onCreate leads here, so the content view
 * must already be set; onCreate does this by calling setContentView first.
 */
package co.welvonix.welvonix.cart;

import android.view.View;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

/**
 * T is bounded by CartActivity, so one binder also serves its subclasses. It writes the
 * package-private fields directly, which works because it sits in the same package as the
 * activity.
 */
public class CartActivity$$ViewBinder<T extends CartActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object that views are looked up in; for an activity it is the activity itself.
   * Each pair of lines finds the view first. A missing id makes the lookup fail with the quoted
   * description, e.g. "field 'text_address'", instead of leaving the field null. castView then
   * checks the found view against the field type, so a layout widget of the wrong class fails here
   * rather than at its first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_address, "field 'text_address'");
    target.text_address = finder.castView(view, R.id.text_address, "field 'text_address'");
    view = finder.findRequiredView(source, R.id.text_acceptor, "field 'text_acceptor'");
    target.text_acceptor = finder.castView(view, R.id.text_acceptor, "field 'text_acceptor'");
    view = finder.findRequiredView(source, R.id.layout_change_shipping_address, "field 'layout_change_shipping_address'");
    target.layout_change_shipping_address = finder.castView(view, R.id.layout_change_shipping_address, "field 'layout_change_shipping_address'");
    view = finder.findRequiredView(source, R.id.layout_address, "field 'layout_address'");
    target.layout_address = finder.castView(view, R.id.layout_address, "field 'layout_address'");
    view = finder.findRequiredView(source, R.id.image_house, "field 'image_house'");
    target.image_house = finder.castView(view, R.id.image_house, "field 'image_house'");
    view = finder.findRequiredView(source, R.id.image_change, "field 'image_change'");
    target.image_change = finder.castView(view, R.id.image_change, "field 'image_change'");
    view = finder.findRequiredView(source, R.id.layout_add_shpping_address, "field 'layout_add_shpping_address'");
    target.layout_add_shpping_address = finder.castView(view, R.id.layout_add_shpping_address, "field 'layout_add_shpping_address'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layout_content'");
    target.layout_content = finder.castView(view, R.id.layout_content, "field 'layout_content'");
    view = finder.findRequiredView(source, R.id.layout_no_content, "field 'layout_no_content'");
    target.layout_no_content = finder.castView(view, R.id.layout_no_content, "field 'layout_no_content'");
    // The layout must use PullToRefreshListView for this id, because the cast targets that widget
    // class and the activity hands the field to initPullRefreshListView.
    view = finder.findRequiredView(source, R.id.pulltorefresh_listview, "field 'pulltorefresh_listview'");
    target.pulltorefresh_listview = finder.castView(view, R.id.pulltorefresh_listview, "field 'pulltorefresh_listview'");
    view = finder.findRequiredView(source, R.id.layout_payment, "field 'layout_payment'");
    target.layout_payment = finder.castView(view, R.id.layout_payment, "field 'layout_payment'");
    view = finder.findRequiredView(source, R.id.layout_payment_detail, "field 'layout_payment_detail'");
    target.layout_payment_detail = finder.castView(view, R.id.layout_payment_detail, "field 'layout_payment_detail'");
    // payment_background is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.payment_background, "field 'payment_background'");
    target.payment_background = view;
    view = finder.findRequiredView(source, R.id.image_close, "field 'image_close'");
    target.image_close = finder.castView(view, R.id.image_close, "field 'image_close'");
    view = finder.findRequiredView(source, R.id.text_cart_price, "field 'text_cart_price'");
    target.text_cart_price = finder.castView(view, R.id.text_cart_price, "field 'text_cart_price'");
    view = finder.findRequiredView(source, R.id.text_shipment, "field 'text_shipment'");
    target.text_shipment = finder.castView(view, R.id.text_shipment, "field 'text_shipment'");
    view = finder.findRequiredView(source, R.id.layout_shipment, "field 'layout_shipment'");
    target.layout_shipment = finder.castView(view, R.id.layout_shipment, "field 'layout_shipment'");
    view = finder.findRequiredView(source, R.id.layout_mengge, "field 'layout_mengge'");
    target.layout_mengge = finder.castView(view, R.id.layout_mengge, "field 'layout_mengge'");
    view = finder.findRequiredView(source, R.id.text_mengge_discount, "field 'text_mengge_discount'");
    target.text_mengge_discount = finder.castView(view, R.id.text_mengge_discount, "field 'text_mengge_discount'");
    view = finder.findRequiredView(source, R.id.image_select, "field 'image_select'");
    target.image_select = finder.castView(view, R.id.image_select, "field 'image_select'");
    view = finder.findRequiredView(source, R.id.layout_red_envelope, "field 'layout_red_envelope'");
    target.layout_red_envelope = finder.castView(view, R.id.layout_red_envelope, "field 'layout_red_envelope'");
    view = finder.findRequiredView(source, R.id.image_red_envelope, "field 'image_red_envelope'");
    target.image_red_envelope = finder.castView(view, R.id.image_red_envelope, "field 'image_red_envelope'");
    view = finder.findRequiredView(source, R.id.text_red_envelope, "field 'text_red_envelope'");
    target.text_red_envelope = finder.castView(view, R.id.text_red_envelope, "field 'text_red_envelope'");
    view = finder.findRequiredView(source, R.id.image_arrow, "field 'image_arrow'");
    target.image_arrow = finder.castView(view, R.id.image_arrow, "field 'image_arrow'");
    view = finder.findRequiredView(source, R.id.layout_oversea, "field 'layout_oversea'");
    target.layout_oversea = finder.castView(view, R.id.layout_oversea, "field 'layout_oversea'");
    view = finder.findRequiredView(source, R.id.text_oversea_name, "field 'text_oversea_name'");
    target.text_oversea_name = finder.castView(view, R.id.text_oversea_name, "field 'text_oversea_name'");
    view = finder.findRequiredView(source, R.id.layout_loading, "field 'layout_loading'");
    target.layout_loading = finder.castView(view, R.id.layout_loading, "field 'layout_loading'");
    view = finder.findRequiredView(source, R.id.image_loading, "field 'image_loading'");
    target.image_loading = finder.castView(view, R.id.image_loading, "field 'image_loading'");
    view = finder.findRequiredView(source, R.id.layout_addr_tip, "field 'layout_addr_tip'");
    target.layout_addr_tip = finder.castView(view, R.id.layout_addr_tip, "field 'layout_addr_tip'");
    view = finder.findRequiredView(source, R.id.image_complete_addr, "field 'image_complete_addr'");
    target.image_complete_addr = finder.castView(view, R.id.image_complete_addr, "field 'image_complete_addr'");
    // btm_view is cast to ExchangeBottomView, the bar whose labels, totals and confirm listener
    // the activity sets later.
    view = finder.findRequiredView(source, R.id.btm_view, "field 'btm_view'");
    target.btm_view = finder.castView(view, R.id.btm_view, "field 'btm_view'");
    // The id text_title and the field textTitle are spelled differently; the description names the
    // field, so an error message points to textTitle.
    view = finder.findRequiredView(source, R.id.text_title, "field 'textTitle'");
    target.textTitle = finder.castView(view, R.id.text_title, "field 'textTitle'");
  }

  /**
   * Clears every field that bind set, in the same order, so the activity holds no view references
   * after unbinding; any later access through these fields sees null. A field added to bind has to
   * be added here as well, or it keeps its view.
   */
  @Override public void unbind(T target) {
    target.text_address = null;
    target.text_acceptor = null;
    target.layout_change_shipping_address = null;
    target.layout_address = null;
    target.image_house = null;
    target.image_change = null;
    target.layout_add_shpping_address = null;
    target.layout_content = null;
    target.layout_no_content = null;
    target.pulltorefresh_listview = null;
    target.layout_payment = null;
    target.layout_payment_detail = null;
    target.payment_background = null;
    target.image_close = null;
    target.text_cart_price = null;
    target.text_shipment = null;
    target.layout_shipment = null;
    target.layout_mengge = null;
    target.text_mengge_discount = null;
    target.image_select = null;
    target.layout_red_envelope = null;
    target.image_red_envelope = null;
    target.text_red_envelope = null;
    target.image_arrow = null;
    target.layout_oversea = null;
    target.text_oversea_name = null;
    target.layout_loading = null;
    target.image_loading = null;
    target.layout_addr_tip = null;
    target.image_complete_addr = null;
    target.btm_view = null;
    target.textTitle = null;
  }
}
