/*
 * Copies view references from the inflated order-detail layout into the annotated fields of
 * OrderDetailActivity, and clears them again. bind looks up each view by its resource id, casts it
 * to the field's declared type and stores it on the target, so the activity's later code can use
 * the fields directly. unbind sets every one of those fields back to null. The two methods must
 * list the same fields: a field added to only one of them is either never set or keeps holding a
 * view after unbinding.
 */
package co.welvonix.welvonix.home.mall.order;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.welvonix.welvonix.R;

/**
 * ButterKnife finds this binder by the target class name plus the $$ViewBinder suffix, so moving
 * or renaming the activity means renaming this class to match. The bound on T also lets subclasses
 * of the activity be passed as the target.
 */
public class OrderDetailActivity$$ViewBinder<T extends co.welvonix.welvonix.home.mall.order.OrderDetailActivity> implements ViewBinder<T> {
  /**
   * source is what the finder searches, here the activity itself when called as
   * ButterKnife.bind(this); the single view variable is reused for every lookup.
   */
  @Override
  public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent, so a
    // layout missing any of these ids fails at bind time rather than with a later
    // NullPointerException. castView then casts to the field's type, so a view of the wrong class
    // in the layout also fails here.
    view = finder.findRequiredView(source, R.id.text_address, "field 'text_address'");
    target.text_address = finder.castView(view, R.id.text_address, "field 'text_address'");
    view = finder.findRequiredView(source, R.id.text_acceptor, "field 'text_acceptor'");
    target.text_acceptor = finder.castView(view, R.id.text_acceptor, "field 'text_acceptor'");
    view = finder.findRequiredView(source, R.id.text_phone, "field 'text_phone'");
    target.text_phone = finder.castView(view, R.id.text_phone, "field 'text_phone'");
    view = finder.findRequiredView(source, R.id.layout_top_logistic, "field 'layout_top_logistic'");
    target.layout_top_logistic = finder.castView(view, R.id.layout_top_logistic, "field 'layout_top_logistic'");
    view = finder.findRequiredView(source, R.id.logistic_process, "field 'logistic_process'");
    target.logistic_process = finder.castView(view, R.id.logistic_process, "field 'logistic_process'");
    view = finder.findRequiredView(source, R.id.layout_product, "field 'layout_product'");
    target.layout_product = finder.castView(view, R.id.layout_product, "field 'layout_product'");
    view = finder.findRequiredView(source, R.id.layout_watch_logistics, "field 'layout_watch_logistics'");
    target.layout_watch_logistics = finder.castView(view, R.id.layout_watch_logistics, "field 'layout_watch_logistics'");
    // Both divider fields are declared as plain View, so the found view is assigned without a
    // cast.
    view = finder.findRequiredView(source, R.id.product_divider_1, "field 'product_divider_1'");
    target.product_divider_1 = view;
    view = finder.findRequiredView(source, R.id.product_divider_2, "field 'product_divider_2'");
    target.product_divider_2 = view;
    view = finder.findRequiredView(source, R.id.text_total_price, "field 'text_total_price'");
    target.text_total_price = finder.castView(view, R.id.text_total_price, "field 'text_total_price'");
    view = finder.findRequiredView(source, R.id.text_order_id, "field 'text_order_id'");
    target.text_order_id = finder.castView(view, R.id.text_order_id, "field 'text_order_id'");
    view = finder.findRequiredView(source, R.id.text_order_time, "field 'text_order_time'");
    target.text_order_time = finder.castView(view, R.id.text_order_time, "field 'text_order_time'");
    view = finder.findRequiredView(source, R.id.text_payment, "field 'text_payment'");
    target.text_payment = finder.castView(view, R.id.text_payment, "field 'text_payment'");
    view = finder.findRequiredView(source, R.id.text_discount, "field 'text_discount'");
    target.text_discount = finder.castView(view, R.id.text_discount, "field 'text_discount'");
    view = finder.findRequiredView(source, R.id.layout_discount, "field 'layout_discount'");
    target.layout_discount = finder.castView(view, R.id.layout_discount, "field 'layout_discount'");
    view = finder.findRequiredView(source, R.id.text_shipment, "field 'text_shipment'");
    target.text_shipment = finder.castView(view, R.id.text_shipment, "field 'text_shipment'");
    view = finder.findRequiredView(source, R.id.layout_exchange_success, "field 'layout_exchange_success'");
    target.layout_exchange_success = finder.castView(view, R.id.layout_exchange_success, "field 'layout_exchange_success'");
    view = finder.findRequiredView(source, R.id.layout_exchange_result, "field 'layout_exchange_result'");
    target.layout_exchange_result = finder.castView(view, R.id.layout_exchange_result, "field 'layout_exchange_result'");
    view = finder.findRequiredView(source, R.id.image_result, "field 'image_result'");
    target.image_result = finder.castView(view, R.id.image_result, "field 'image_result'");
    view = finder.findRequiredView(source, R.id.text_result, "field 'text_result'");
    target.text_result = finder.castView(view, R.id.text_result, "field 'text_result'");
    view = finder.findRequiredView(source, R.id.text_introduction, "field 'text_introduction'");
    target.text_introduction = finder.castView(view, R.id.text_introduction, "field 'text_introduction'");
    view = finder.findRequiredView(source, R.id.text_result_left, "field 'text_result_left'");
    target.text_result_left = finder.castView(view, R.id.text_result_left, "field 'text_result_left'");
    view = finder.findRequiredView(source, R.id.text_view_order, "field 'text_view_order'");
    target.text_view_order = finder.castView(view, R.id.text_view_order, "field 'text_view_order'");
    view = finder.findRequiredView(source, R.id.layout_sj, "field 'layout_sj'");
    target.layout_sj = finder.castView(view, R.id.layout_sj, "field 'layout_sj'");
    view = finder.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
    target.layout_share = finder.castView(view, R.id.layout_share, "field 'layout_share'");
    view = finder.findRequiredView(source, R.id.image_check, "field 'image_check'");
    target.image_check = finder.castView(view, R.id.image_check, "field 'image_check'");
    view = finder.findRequiredView(source, R.id.text_result_close, "field 'text_result_close'");
    target.text_result_close = finder.castView(view, R.id.text_result_close, "field 'text_result_close'");
    view = finder.findRequiredView(source, R.id.text_tel, "field 'text_tel'");
    target.text_tel = finder.castView(view, R.id.text_tel, "field 'text_tel'");
    view = finder.findRequiredView(source, R.id.image_send_red, "field 'image_send_red'");
    target.image_send_red = finder.castView(view, R.id.image_send_red, "field 'image_send_red'");
    view = finder.findRequiredView(source, R.id.text_btn, "field 'text_btn'");
    target.text_btn = finder.castView(view, R.id.text_btn, "field 'text_btn'");
    view = finder.findRequiredView(source, R.id.text_count_time, "field 'text_count_time'");
    target.text_count_time = finder.castView(view, R.id.text_count_time, "field 'text_count_time'");
    view = finder.findRequiredView(source, R.id.layout_count, "field 'layout_count'");
    target.layout_count = finder.castView(view, R.id.layout_count, "field 'layout_count'");
    view = finder.findRequiredView(source, R.id.layout_delete, "field 'layout_delete'");
    target.layout_delete = finder.castView(view, R.id.layout_delete, "field 'layout_delete'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'image_back'");
    target.image_back = finder.castView(view, R.id.image_back, "field 'image_back'");
    // This is the last lookup. Fields are bound in the same order as the activity declares them,
    // which keeps the three lists easy to compare when a view is added.
    view = finder.findRequiredView(source, R.id.actionbar_text, "field 'actionbar_text'");
    target.actionbar_text = finder.castView(view, R.id.actionbar_text, "field 'actionbar_text'");
  }

  /**
   * Drops every reference that bind set, so the views can be freed together with the layout. After
   * this, any use of these fields in the activity finds null.
   */
  @Override
  public void unbind(T target) {
    target.text_address = null;
    target.text_acceptor = null;
    target.text_phone = null;
    target.layout_top_logistic = null;
    target.logistic_process = null;
    target.layout_product = null;
    target.layout_watch_logistics = null;
    // The dividers are cleared like the rest, even though bind stored them without a cast.
    target.product_divider_1 = null;
    target.product_divider_2 = null;
    target.text_total_price = null;
    target.text_order_id = null;
    target.text_order_time = null;
    target.text_payment = null;
    target.text_discount = null;
    target.layout_discount = null;
    target.text_shipment = null;
    target.layout_exchange_success = null;
    target.layout_exchange_result = null;
    target.image_result = null;
    target.text_result = null;
    target.text_introduction = null;
    target.text_result_left = null;
    target.text_view_order = null;
    target.layout_sj = null;
    target.layout_share = null;
    target.image_check = null;
    target.text_result_close = null;
    target.text_tel = null;
    target.image_send_red = null;
    target.text_btn = null;
    target.text_count_time = null;
    target.layout_count = null;
    target.layout_delete = null;
    target.image_back = null;
    // actionbar_text ends the list here as it does in bind; each field bound above needs its own
    // line in this method.
    target.actionbar_text = null;
  }
}
