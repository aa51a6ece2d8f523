/*
 * Binds the ten views of one cart list row onto a CartActivity$ViewHolder (or subclass) and clears
 * them again. bind finds each required view by id in the source through the Finder and casts it to
 * the holder field's declared type. unbind nulls the same fields afterwards. The ids in each
 * findRequiredView/castView pair must match the @Bind ids on the holder's fields, because both
 * describe the same row layout.
 */
package co.welvonix.welvonix;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class CartActivity$ViewHolder$$ViewBinder<T extends CartActivity$ViewHolder> implements ViewBinder<T> {
  /**
   * Binding stops at the first missing or wrongly typed view, leaving the rest of the holder's
   * fields unset. The quoted field names only feed the error message.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493654, "field 'image_product'");
    target.image_product = finder.castView(view, 2131493654, "field 'image_product'");
    view = finder.findRequiredView(source, 2131493007, "field 'text_name'");
    target.text_name = finder.castView(view, 2131493007, "field 'text_name'");
    view = finder.findRequiredView(source, 2131493656, "field 'text_exp'");
    target.text_exp = finder.castView(view, 2131493656, "field 'text_exp'");
    view = finder.findRequiredView(source, 2131493110, "field 'image_delete'");
    target.image_delete = finder.castView(view, 2131493110, "field 'image_delete'");
    // edit_count is the one public field on the holder, but it is bound exactly like the others.
    view = finder.findRequiredView(source, 2131493674, "field 'edit_count'");
    target.edit_count = finder.castView(view, 2131493674, "field 'edit_count'");
    view = finder.findRequiredView(source, 2131493675, "field 'image_plus'");
    target.image_plus = finder.castView(view, 2131493675, "field 'image_plus'");
    view = finder.findRequiredView(source, 2131493673, "field 'image_minus'");
    target.image_minus = finder.castView(view, 2131493673, "field 'image_minus'");
    view = finder.findRequiredView(source, 2131493672, "field 'layout_count'");
    target.layout_count = finder.castView(view, 2131493672, "field 'layout_count'");
    view = finder.findRequiredView(source, 2131493284, "field 'text_product_offline'");
    target.text_product_offline = finder.castView(view, 2131493284, "field 'text_product_offline'");
    view = finder.findRequiredView(source, 2131493671, "field 'image_menggestar'");
    target.image_menggestar = finder.castView(view, 2131493671, "field 'image_menggestar'");
  }

  /**
   * Releases every row view bound above. It must list the same fields as bind, or a recycled
   * holder keeps stale views.
   */
  @Override public void unbind(T target) {
    target.image_product = null;
    target.text_name = null;
    target.text_exp = null;
    target.image_delete = null;
    target.edit_count = null;
    target.image_plus = null;
    target.image_minus = null;
    target.layout_count = null;
    target.text_product_offline = null;
    target.image_menggestar = null;
  }
}
