/*
 * Binds the ten views of one favourite-product list row into its ViewHolder, and nulls them again
 * on unbind. The holder's constructor reaches it through ButterKnife.bind(this, view), so it runs
 * once per inflated row, with the row view as source.
 */
package co.welvonix.welvonix;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class FavouriteProductActivity$FavouriteProductAdapter$ViewHolder$$ViewBinder<T extends FavouriteProductActivity$FavouriteProductAdapter$ViewHolder> implements ViewBinder<T> {
  /**
   * Every id is required, so a row layout missing any of them fails here with a message naming the
   * field. Without this, getView would later run into a null field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_product, "field 'image_product'");
    target.image_product = finder.castView(view, R.id.image_product, "field 'image_product'");
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
    view = finder.findRequiredView(source, R.id.text_exp, "field 'text_exp'");
    target.text_exp = finder.castView(view, R.id.text_exp, "field 'text_exp'");
    view = finder.findRequiredView(source, R.id.text_btn, "field 'text_btn'");
    target.text_btn = finder.castView(view, R.id.text_btn, "field 'text_btn'");
    view = finder.findRequiredView(source, R.id.text_rmb, "field 'text_rmb'");
    target.text_rmb = finder.castView(view, R.id.text_rmb, "field 'text_rmb'");
    // divide_line and divide_line_bottom are plain View fields, so the found view is assigned
    // directly without castView.
    view = finder.findRequiredView(source, R.id.divide_line, "field 'divide_line'");
    target.divide_line = view;
    view = finder.findRequiredView(source, R.id.divide_line_bottom, "field 'divide_line_bottom'");
    target.divide_line_bottom = view;
    view = finder.findRequiredView(source, R.id.text_product_offline, "field 'text_product_offline'");
    target.text_product_offline = finder.castView(view, R.id.text_product_offline, "field 'text_product_offline'");
    view = finder.findRequiredView(source, R.id.layout_image, "field 'layout_image'");
    target.layout_image = finder.castView(view, R.id.layout_image, "field 'layout_image'");
    view = finder.findRequiredView(source, R.id.image_menggestar, "field 'image_menggestar'");
    target.image_menggestar = finder.castView(view, R.id.image_menggestar, "field 'image_menggestar'");
  }

  /**
   * Clears the same ten fields that bind set; the holder's itemView, removed flag and adapter are
   * left as they are.
   */
  @Override public void unbind(T target) {
    target.image_product = null;
    target.text_name = null;
    target.text_exp = null;
    target.text_btn = null;
    target.text_rmb = null;
    target.divide_line = null;
    target.divide_line_bottom = null;
    target.text_product_offline = null;
    target.layout_image = null;
    target.image_menggestar = null;
  }
}
