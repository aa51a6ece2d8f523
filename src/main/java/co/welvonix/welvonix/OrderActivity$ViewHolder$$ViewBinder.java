/*
 * Fills the view fields of one OrderActivity.ViewHolder from a single inflated product row and
 * clears them again. bind finds each required view by number inside that row and casts it to the
 * field's type, and unbind nulls the same fields.
 */
package co.welvonix.welvonix;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class OrderActivity$ViewHolder$$ViewBinder<T extends OrderActivity.ViewHolder> implements ViewBinder<T> {
  /**
   * Runs once for each row, from the ViewHolder constructor, with the inflated row as the source.
   * A missing view throws through the Finder and names the quoted field.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493729, "field 'productLayout'");
    target.productLayout = finder.castView(view, 2131493729, "field 'productLayout'");
    view = finder.findRequiredView(source, 2131493654, "field 'imageProduct'");
    target.imageProduct = finder.castView(view, 2131493654, "field 'imageProduct'");
    view = finder.findRequiredView(source, 2131493007, "field 'textName'");
    target.textName = finder.castView(view, 2131493007, "field 'textName'");
    view = finder.findRequiredView(source, 2131493656, "field 'textExp'");
    target.textExp = finder.castView(view, 2131493656, "field 'textExp'");
    view = finder.findRequiredView(source, 2131493733, "field 'textDeleteOne'");
    target.textDeleteOne = finder.castView(view, 2131493733, "field 'textDeleteOne'");
    view = finder.findRequiredView(source, 2131493734, "field 'edittextCount'");
    target.edittextCount = finder.castView(view, 2131493734, "field 'edittextCount'");
    view = finder.findRequiredView(source, 2131493737, "field 'divider'");
    // The divider field is typed as plain View, so the found view is stored as is, with no cast.
    target.divider = view;
    view = finder.findRequiredView(source, 2131493731, "field 'productCount'");
    target.productCount = finder.castView(view, 2131493731, "field 'productCount'");
  }

  /**
   * Nulls the same eight fields that bind sets.
   */
  @Override public void unbind(T target) {
    target.productLayout = null;
    target.imageProduct = null;
    target.textName = null;
    target.textExp = null;
    target.textDeleteOne = null;
    target.edittextCount = null;
    target.divider = null;
    target.productCount = null;
  }
}
