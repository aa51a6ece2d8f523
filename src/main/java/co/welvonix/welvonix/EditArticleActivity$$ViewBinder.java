/*
 * Looks up each editor view in a source object by numeric id and stores it into the matching field
 * of the target, then clears those fields again on unbind. bind must run before any of the nine
 * fields is read, and after unbind every one of them is null.
 */
package co.welvonix.welvonix;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

public class EditArticleActivity$$ViewBinder<T extends EditArticleActivity> implements ViewBinder<T> {
  /**
   * Each lookup goes through findRequiredView with the quoted field name as its description, which
   * is meant for the error when a view is absent. castView then converts the view to the field's
   * declared type.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493073, "field 'imageArticle'");
    target.imageArticle = finder.castView(view, 2131493073, "field 'imageArticle'");
    view = finder.findRequiredView(source, 2131493076, "field 'edittextTitle'");
    target.edittextTitle = finder.castView(view, 2131493076, "field 'edittextTitle'");
    view = finder.findRequiredView(source, 2131493079, "field 'image_pick_photo'");
    target.image_pick_photo = finder.castView(view, 2131493079, "field 'image_pick_photo'");
    view = finder.findRequiredView(source, 2131493001, "field 'layout_main'");
    // layout_main and layout_add_banner are declared as plain View, so they are assigned without
    // castView.
    target.layout_main = view;
    view = finder.findRequiredView(source, 2131493080, "field 'image_smile'");
    target.image_smile = finder.castView(view, 2131493080, "field 'image_smile'");
    view = finder.findRequiredView(source, 2131493074, "field 'layout_add_banner'");
    target.layout_add_banner = view;
    view = finder.findRequiredView(source, 2131493075, "field 'image_replace_banner'");
    target.image_replace_banner = finder.castView(view, 2131493075, "field 'image_replace_banner'");
    view = finder.findRequiredView(source, 2131493077, "field 'image_dashline'");
    target.image_dashline = finder.castView(view, 2131493077, "field 'image_dashline'");
    view = finder.findRequiredView(source, 2131493078, "field 'layout_article'");
    target.layout_article = finder.castView(view, 2131493078, "field 'layout_article'");
  }

  /**
   * Nulls exactly the fields that bind set, so the target no longer holds the views.
   */
  @Override public void unbind(T target) {
    target.imageArticle = null;
    target.edittextTitle = null;
    target.image_pick_photo = null;
    target.layout_main = null;
    target.image_smile = null;
    target.layout_add_banner = null;
    target.image_replace_banner = null;
    target.image_dashline = null;
    target.layout_article = null;
  }
}
