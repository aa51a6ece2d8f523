/*
 * Copies the invitation screen's views from the layout into its fields, and clears them again.
 * bind runs once per target: it finds each required view in source by resource id and casts it to
 * the field's declared type. unbind sets the same seven fields back to null, so the target no
 * longer holds the views.
 */
package co.welvonix.welvonix;

import android.view.View;

public class MyInvitationActivity$$ViewBinder<T extends co.welvonix.welvonix.MyInvitationActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is not in the layout, and castView throws when the view's
   * class does not match the field. A layout change that drops or retypes one of these views
   * therefore fails here, not later.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.layout_who_invite_me, "field 'layout_who_invite_me'");
    target.layout_who_invite_me = finder.castView(view, R.id.layout_who_invite_me, "field 'layout_who_invite_me'");
    view = finder.findRequiredView(source, R.id.edittext_invite_id, "field 'edittext_invite_id'");
    target.edittext_invite_id = finder.castView(view, R.id.edittext_invite_id, "field 'edittext_invite_id'");
    view = finder.findRequiredView(source, R.id.text_confirm, "field 'text_confirm'");
    target.text_confirm = finder.castView(view, R.id.text_confirm, "field 'text_confirm'");
    view = finder.findRequiredView(source, R.id.image_empty, "field 'image_empty'");
    target.image_empty = finder.castView(view, R.id.image_empty, "field 'image_empty'");
    view = finder.findRequiredView(source, R.id.layout_my_invitation, "field 'layout_my_invitation'");
    target.layout_my_invitation = finder.castView(view, R.id.layout_my_invitation, "field 'layout_my_invitation'");
    view = finder.findRequiredView(source, R.id.text_invite_info, "field 'text_invite_info'");
    target.text_invite_info = finder.castView(view, R.id.text_invite_info, "field 'text_invite_info'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.layout_who_invite_me = null;
    target.edittext_invite_id = null;
    target.text_confirm = null;
    target.image_empty = null;
    target.layout_my_invitation = null;
    target.text_invite_info = null;
  }
}
