/*
 * Fills the order screen's pull-to-refresh list and empty-state layout from the layout by id, and
 * clears both on unbind. A missing view, or one of another type, makes bind throw.
 */
package co.welvonix.welvonix;

import android.view.View;

public class MyOrderActivity$$ViewBinder<T extends co.welvonix.welvonix.MyOrderActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pulltorefresh_listview, "field 'pulltorefresh_listview'");
    target.pulltorefresh_listview = finder.castView(view, R.id.pulltorefresh_listview, "field 'pulltorefresh_listview'");
    view = finder.findRequiredView(source, R.id.layout_no_content, "field 'layout_no_content'");
    target.layout_no_content = finder.castView(view, R.id.layout_no_content, "field 'layout_no_content'");
  }

  /**
   * Nulling both fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.pulltorefresh_listview = null;
    target.layout_no_content = null;
  }
}
