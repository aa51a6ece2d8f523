/*
 * Generated ButterKnife binder that fills the view fields of OrderDetailActivity and clears them
 * again. bind looks up one view per field in the given source by its resource id and casts it to
 * the field's declared type. unbind sets the same 18 fields back to null. The class is generic
 * over subclasses of OrderDetailActivity, so it can bind any of them through the same code.
 * OrderDetailActivity reaches it through ButterKnife.bind(this), which must run after
 * setContentView so that every id can be found.
 */
package co.welvonix.welvonix;

import android.view.View;

import butterknife.ButterKnife;

public class OrderDetailActivity$$ViewBinder<T extends OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Assigns all 18 view fields from source, which is the activity itself when called through
   * ButterKnife.bind(this). Each lookup is required, so the layout must hold a view for every id
   * here; one missing id makes findRequiredView fail, naming the field in its message, before the
   * fields after it are set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView returns the raw View, and castView then casts it to the field's type, here
    // ImageView. The quoted field name only appears in the error message when the lookup or the
    // cast fails.
    target.image_logistics = finder.castView((View) finder.findRequiredView(source, co.welvonix.welvonix.R.id.image_logistics, "field 'image_logistics'"), co.welvonix.welvonix.R.id.image_logistics, "field 'image_logistics'");
    target.image_arrow = finder.castView((View) finder.findRequiredView(source, co.welvonix.welvonix.R.id.image_arrow, "field 'image_arrow'"), co.welvonix.welvonix.R.id.image_arrow, "field 'image_arrow'");
    target.text_address = finder.castView((View) finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_address, "field 'text_address'"), co.welvonix.welvonix.R.id.text_address, "field 'text_address'");
    target.text_acceptor = finder.castView((View) finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_acceptor, "field 'text_acceptor'"), co.welvonix.welvonix.R.id.text_acceptor, "field 'text_acceptor'");
    target.text_count = finder.castView((View) finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_count, "field 'text_count'"), co.welvonix.welvonix.R.id.text_count, "field 'text_count'");
    target.text_order_id = finder.castView((View) finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_order_id, "field 'text_order_id'"), co.welvonix.welvonix.R.id.text_order_id, "field 'text_order_id'");
    target.text_create_time = finder.castView((View) finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_create_time, "field 'text_create_time'"), co.welvonix.welvonix.R.id.text_create_time, "field 'text_create_time'");
    target.text_send_time = finder.castView((View) finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_send_time, "field 'text_send_time'"), co.welvonix.welvonix.R.id.text_send_time, "field 'text_send_time'");
    target.text_status = finder.castView((View) finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_status, "field 'text_status'"), co.welvonix.welvonix.R.id.text_status, "field 'text_status'");
    target.text_payment = finder.castView((View) finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_payment, "field 'text_payment'"), co.welvonix.welvonix.R.id.text_payment, "field 'text_payment'");
    target.layout_products = finder.castView((View) finder.findRequiredView(source, co.welvonix.welvonix.R.id.layout_products, "field 'layout_products'"), co.welvonix.welvonix.R.id.layout_products, "field 'layout_products'");
    target.text_logistics_now = finder.castView((View) finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_logistics_now, "field 'text_logistics_now'"), co.welvonix.welvonix.R.id.text_logistics_now, "field 'text_logistics_now'");
    target.layout_logistics_info = finder.castView((View) finder.findRequiredView(source, co.welvonix.welvonix.R.id.layout_logistics_info, "field 'layout_logistics_info'"), co.welvonix.welvonix.R.id.layout_logistics_info, "field 'layout_logistics_info'");
    target.scroll_main = finder.castView((View) finder.findRequiredView(source, co.welvonix.welvonix.R.id.scroll_main, "field 'scroll_main'"), co.welvonix.welvonix.R.id.scroll_main, "field 'scroll_main'");
    target.scroll_logistics = finder.castView((View) finder.findRequiredView(source, co.welvonix.welvonix.R.id.scroll_logistics, "field 'scroll_logistics'"), co.welvonix.welvonix.R.id.scroll_logistics, "field 'scroll_logistics'");
    target.layout_logistics = finder.castView((View) finder.findRequiredView(source, co.welvonix.welvonix.R.id.layout_logistics, "field 'layout_logistics'"), co.welvonix.welvonix.R.id.layout_logistics, "field 'layout_logistics'");
    target.text_btn = finder.castView((View) finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_btn, "field 'text_btn'"), co.welvonix.welvonix.R.id.text_btn, "field 'text_btn'");
    target.text_tel = finder.castView((View) finder.findRequiredView(source, co.welvonix.welvonix.R.id.text_tel, "field 'text_tel'"), co.welvonix.welvonix.R.id.text_tel, "field 'text_tel'");
  }

  /**
   * Nulls exactly the fields that bind set, in the same order, so the activity keeps no view
   * references once it is unbound; any field added to bind must also be added here.
   */
  @Override public void unbind(T target) {
    target.image_logistics = null;
    target.image_arrow = null;
    target.text_address = null;
    target.text_acceptor = null;
    target.text_count = null;
    target.text_order_id = null;
    target.text_create_time = null;
    target.text_send_time = null;
    target.text_status = null;
    target.text_payment = null;
    target.layout_products = null;
    target.text_logistics_now = null;
    target.layout_logistics_info = null;
    target.scroll_main = null;
    target.scroll_logistics = null;
    target.layout_logistics = null;
    target.text_btn = null;
    target.text_tel = null;
  }
}
