/*
 * Connects OrderCommentActivity's four screen fields to their views. bind looks up each id in the
 * source, casts the view to the field's type and assigns it. unbind sets the same four fields back
 * to null so the activity no longer holds those views.
 */
package co.welvonix.welvonix.home.mall.order;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.welvonix.welvonix.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class OrderCommentActivity$$ViewBinder<T extends OrderCommentActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error that quotes the field description when the id is absent, so
    // a layout missing any of these four ids fails at bind time.
    view = finder.findRequiredView(source, R.id.layout_commit, "field 'layout_commit'");
    target.layout_commit = finder.castView(view, R.id.layout_commit, "field 'layout_commit'");
    view = finder.findRequiredView(source, R.id.layout_comment, "field 'layout_comment'");
    target.layout_comment = finder.castView(view, R.id.layout_comment, "field 'layout_comment'");
    view = finder.findRequiredView(source, R.id.image_success, "field 'image_success'");
    target.image_success = finder.castView(view, R.id.image_success, "field 'image_success'");
    view = finder.findRequiredView(source, R.id.layout_success, "field 'layout_success'");
    target.layout_success = finder.castView(view, R.id.layout_success, "field 'layout_success'");
  }

  @Override public void unbind(T target) {
    target.layout_commit = null;
    target.layout_comment = null;
    target.image_success = null;
    target.layout_success = null;
  }
}
