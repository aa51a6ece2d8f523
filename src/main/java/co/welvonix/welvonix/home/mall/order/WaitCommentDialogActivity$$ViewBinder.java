/*
 * Attaches the four views of the wait-comment layout to the activity's fields, and clears them
 * again. bind looks up each required view by id in source and casts it to the field's type. unbind
 * sets those same four fields back to null so the activity no longer holds the views.
 */
package co.welvonix.welvonix.home.mall.order;

import android.view.View;

import co.welvonix.welvonix.R;

public class WaitCommentDialogActivity$$ViewBinder<T extends WaitCommentDialogActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_watch, "field 'textWatch'");
    target.textWatch = finder.castView(view, R.id.text_watch, "field 'textWatch'");
    view = finder.findRequiredView(source, R.id.image_close, "field 'imageClose'");
    target.imageClose = finder.castView(view, R.id.image_close, "field 'imageClose'");
    view = finder.findRequiredView(source, R.id.text_tip_1, "field 'textTip1'");
    target.textTip1 = finder.castView(view, R.id.text_tip_1, "field 'textTip1'");
    view = finder.findRequiredView(source, R.id.text_tip_2, "field 'textTip2'");
    target.textTip2 = finder.castView(view, R.id.text_tip_2, "field 'textTip2'");
  }

  /**
   * Clears exactly the fields that bind assigned; a field added to bind needs a matching line
   * here.
   */
  @Override public void unbind(T target) {
    target.textWatch = null;
    target.imageClose = null;
    target.textTip1 = null;
    target.textTip2 = null;
  }
}
