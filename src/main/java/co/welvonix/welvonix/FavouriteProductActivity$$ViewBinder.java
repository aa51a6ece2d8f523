/*
 * Binds and releases the six view fields of FavouriteProductActivity for ButterKnife. bind looks
 * up each id in the source with findRequiredView and casts it to the field's type. unbind sets the
 * same fields back to null, so the activity no longer holds the views.
 */
package co.welvonix.welvonix;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class FavouriteProductActivity$$ViewBinder<T extends FavouriteProductActivity> implements ViewBinder<T> {
  /**
   * Each lookup is required: an id missing from the inflated layout stops binding with an error
   * naming the field. The activity layout must therefore contain all six ids.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_edit, "field 'layout_edit'");
    target.layout_edit = finder.castView(view, R.id.layout_edit, "field 'layout_edit'");
    view = finder.findRequiredView(source, R.id.pulltorefresh_listview, "field 'pulltorefresh_listview'");
    target.pulltorefresh_listview = finder.castView(view, R.id.pulltorefresh_listview, "field 'pulltorefresh_listview'");
    view = finder.findRequiredView(source, R.id.image_edit, "field 'image_edit'");
    target.image_edit = finder.castView(view, R.id.image_edit, "field 'image_edit'");
    view = finder.findRequiredView(source, R.id.text_edit, "field 'text_edit'");
    target.text_edit = finder.castView(view, R.id.text_edit, "field 'text_edit'");
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layout_content'");
    target.layout_content = finder.castView(view, R.id.layout_content, "field 'layout_content'");
    view = finder.findRequiredView(source, R.id.layout_no_content, "field 'layout_no_content'");
    target.layout_no_content = finder.castView(view, R.id.layout_no_content, "field 'layout_no_content'");
  }

  /**
   * Clears exactly the fields that bind assigned.
   */
  @Override public void unbind(T target) {
    target.layout_edit = null;
    target.pulltorefresh_listview = null;
    target.image_edit = null;
    target.text_edit = null;
    target.layout_content = null;
    target.layout_no_content = null;
  }
}
