/*
 * Fills an order row holder's five views from a row view by id, and nulls them on unbind. The
 * holder's constructor calls ButterKnife.bind, so these lookups run once per inflated row, not
 * each time a recycled row is rebound.
 */
package co.welvonix.welvonix;

import android.view.View;

public class MyOrderActivity$OrderAdapter$ViewHolder$$ViewBinder<T extends co.welvonix.welvonix.MyOrderActivity$OrderAdapter$ViewHolder> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Any missing or differently typed view throws here, when the row is first created.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_count, "field 'text_count'");
    target.text_count = finder.castView(view, R.id.text_count, "field 'text_count'");
    view = finder.findRequiredView(source, R.id.text_total, "field 'text_total'");
    target.text_total = finder.castView(view, R.id.text_total, "field 'text_total'");
    view = finder.findRequiredView(source, R.id.text_btn, "field 'text_btn'");
    target.text_btn = finder.castView(view, R.id.text_btn, "field 'text_btn'");
    view = finder.findRequiredView(source, R.id.layout_products, "field 'layout_products'");
    target.layout_products = finder.castView(view, R.id.layout_products, "field 'layout_products'");
    view = finder.findRequiredView(source, R.id.text_status, "field 'text_status'");
    target.text_status = finder.castView(view, R.id.text_status, "field 'text_status'");
  }

  @Override public void unbind(T target) {
    target.text_count = null;
    target.text_total = null;
    target.text_btn = null;
    target.layout_products = null;
    target.text_status = null;
  }
}
