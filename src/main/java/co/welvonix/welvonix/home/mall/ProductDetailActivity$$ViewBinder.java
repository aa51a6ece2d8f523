/*
 * Binds the 11 annotated view fields of ProductDetailActivity to views from its layout and clears
 * them again. bind looks each view up by id in source, casts it to the field's declared type and
 * assigns it; unbind sets the same 11 fields back to null.
 */
package co.welvonix.welvonix.home.mall;

import android.view.View;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

/**
 * The type parameter lets the same binder fill any subclass of ProductDetailActivity, since it
 * only touches fields declared there.
 */
public class ProductDetailActivity$$ViewBinder<T extends ProductDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so if any of these ids is absent from the inflated layout,
   * binding stops with an exception instead of leaving a null field. The quoted field name is only
   * used in that error message.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_exchange_immediately, "field 'text_exchange_immediately'");
    target.text_exchange_immediately = finder.castView(view, R.id.text_exchange_immediately, "field 'text_exchange_immediately'");
    view = finder.findRequiredView(source, R.id.text_product_offline, "field 'text_product_offline'");
    target.text_product_offline = finder.castView(view, R.id.text_product_offline, "field 'text_product_offline'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'image_back'");
    target.image_back = finder.castView(view, R.id.image_back, "field 'image_back'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.shop_cart, "field 'shop_cart'");
    target.shop_cart = finder.castView(view, R.id.shop_cart, "field 'shop_cart'");
    view = finder.findRequiredView(source, R.id.text_add_to_cart, "field 'text_add_to_cart'");
    target.text_add_to_cart = finder.castView(view, R.id.text_add_to_cart, "field 'text_add_to_cart'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'layout_top'");
    target.layout_top = finder.castView(view, R.id.layout_top, "field 'layout_top'");
    view = finder.findRequiredView(source, R.id.layout_bottom, "field 'layout_bottom'");
    target.layout_bottom = finder.castView(view, R.id.layout_bottom, "field 'layout_bottom'");
    view = finder.findRequiredView(source, R.id.layout_favourite, "field 'layout_favourite'");
    target.layout_favourite = finder.castView(view, R.id.layout_favourite, "field 'layout_favourite'");
    view = finder.findRequiredView(source, R.id.layout_share, "field 'layout_share'");
    target.layout_share = finder.castView(view, R.id.layout_share, "field 'layout_share'");
    view = finder.findRequiredView(source, R.id.image_favourite, "field 'image_favourite'");
    target.image_favourite = finder.castView(view, R.id.image_favourite, "field 'image_favourite'");
  }

  /**
   * Releases the same 11 references bind set, so the activity no longer holds its views once it is
   * unbound.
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
