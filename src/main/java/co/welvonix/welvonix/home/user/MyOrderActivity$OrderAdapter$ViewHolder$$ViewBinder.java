/*
 * Binds the nine view fields of an order-row holder to the views inside one inflated row. For each
 * field, bind asks the finder for a required view by id and casts it to the field's declared type;
 * the finder reports a missing view using the message that names the field. The lookups do not
 * depend on one another. unbind sets the same nine fields back to null so the holder stops
 * referencing its row's views.
 */
package co.welvonix.welvonix.home.user;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class MyOrderActivity$OrderAdapter$ViewHolder$$ViewBinder<T extends MyOrderActivity.OrderAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // view is a scratch slot: each lookup result is cast and stored in its field before the next
    // lookup overwrites it.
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
    view = finder.findRequiredView(source, R.id.text_mengge, "field 'text_mengge'");
    target.text_mengge = finder.castView(view, R.id.text_mengge, "field 'text_mengge'");
    view = finder.findRequiredView(source, R.id.text_logistics, "field 'text_logistics'");
    target.text_logistics = finder.castView(view, R.id.text_logistics, "field 'text_logistics'");
    view = finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
    target.text_time = finder.castView(view, R.id.text_time, "field 'text_time'");
    view = finder.findRequiredView(source, R.id.scroll_product, "field 'scroll_product'");
    target.scroll_product = finder.castView(view, R.id.scroll_product, "field 'scroll_product'");
  }

  /**
   * Every field cleared here matches one assigned in bind, so a field added to the holder needs a
   * line in both methods.
   */
  @Override
  public void unbind(T target) {
    target.text_count = null;
    target.text_total = null;
    target.text_btn = null;
    target.layout_products = null;
    target.text_status = null;
    target.text_mengge = null;
    target.text_logistics = null;
    target.text_time = null;
    target.scroll_product = null;
  }
}
