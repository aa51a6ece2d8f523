/*
 * Finds the eight widgets of one system-message row in a source view and stores them in the
 * holder's public fields, matching each field by resource id. unbind sets those fields back to
 * null. findRequiredView throws when an id is missing from the source and names the field in its
 * message, so the row layout must contain every id bound here.
 */
package co.welvonix.welvonix;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class SystemMessageActivity$ViewHolder$$ViewBinder<T extends SystemMessageActivity$ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_time, "field 'text_time'");
    target.text_time = finder.castView(view, R.id.text_time, "field 'text_time'");
    view = finder.findRequiredView(source, R.id.inside_content_layout, "field 'layout_content'");
    target.layout_content = finder.castView(view, R.id.inside_content_layout, "field 'layout_content'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.text_description, "field 'text_description'");
    target.text_description = finder.castView(view, R.id.text_description, "field 'text_description'");
    view = finder.findRequiredView(source, R.id.view_divider, "field 'view_divider'");
    // view_divider is declared as a plain View, so the view is stored without castView.
    target.view_divider = view;
    view = finder.findRequiredView(source, R.id.linear_more, "field 'layout_more'");
    target.layout_more = finder.castView(view, R.id.linear_more, "field 'layout_more'");
    view = finder.findRequiredView(source, R.id.text_subtitle, "field 'text_subtitle'");
    target.text_subtitle = finder.castView(view, R.id.text_subtitle, "field 'text_subtitle'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
  }

  /**
   * Nulls every bound field so the holder no longer refers to the row's views; bind must run again
   * before the fields are read.
   */
  @Override public void unbind(T target) {
    target.text_time = null;
    target.layout_content = null;
    target.image = null;
    target.text_description = null;
    target.view_divider = null;
    target.layout_more = null;
    target.text_subtitle = null;
    target.text_title = null;
  }
}
