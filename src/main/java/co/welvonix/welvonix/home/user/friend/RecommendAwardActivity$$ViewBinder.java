/*
 * Binds RecommendAwardActivity's six annotated view fields to views found by id in the given
 * source, and clears them again on unbind.
 */
package co.welvonix.welvonix.home.user.friend;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class RecommendAwardActivity$$ViewBinder<T extends RecommendAwardActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field is looked up with findRequiredView, which throws an exception naming the field if
   * the id is absent, and then cast to the field's type. All six ids must therefore exist in the
   * source being bound.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_invite_friend_success, "field 'text_invite_friend_success'");
    target.text_invite_friend_success = finder.castView(view, R.id.text_invite_friend_success, "field 'text_invite_friend_success'");
    view = finder.findRequiredView(source, R.id.text_mengge_count, "field 'text_mengge_count'");
    target.text_mengge_count = finder.castView(view, R.id.text_mengge_count, "field 'text_mengge_count'");
    view = finder.findRequiredView(source, R.id.text_my_order, "field 'text_my_order'");
    target.text_my_order = finder.castView(view, R.id.text_my_order, "field 'text_my_order'");
    view = finder.findRequiredView(source, R.id.text_invite_friend, "field 'text_invite_friend'");
    target.text_invite_friend = finder.castView(view, R.id.text_invite_friend, "field 'text_invite_friend'");
    view = finder.findRequiredView(source, R.id.text_html, "field 'text_html'");
    target.text_html = finder.castView(view, R.id.text_html, "field 'text_html'");
    view = finder.findRequiredView(source, R.id.layout_invite, "field 'layout_invite'");
    target.layout_invite = finder.castView(view, R.id.layout_invite, "field 'layout_invite'");
  }

  @Override
  public void unbind(T target) {
    target.text_invite_friend_success = null;
    target.text_mengge_count = null;
    target.text_my_order = null;
    target.text_invite_friend = null;
    target.text_html = null;
    target.layout_invite = null;
  }
}
