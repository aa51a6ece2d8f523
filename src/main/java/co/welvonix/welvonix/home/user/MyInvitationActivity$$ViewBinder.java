/*
 * Generated ButterKnife binder for MyInvitationActivity. bind looks up seven views by id in source
 * and stores each, cast to its field type, in the activity's @Bind fields; unbind sets the same
 * seven fields back to null.
 */
package co.welvonix.welvonix.home.user;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.view.WelvonixEmojiTextView;

public class MyInvitationActivity$$ViewBinder<T extends MyInvitationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, and castView
    // does the same when the view is of the wrong type, so a layout mismatch shows up at bind
    // time.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.layout_who_invite_me, "field 'layout_who_invite_me'");
    target.layout_who_invite_me = (LinearLayout) finder.castView(view, R.id.layout_who_invite_me, "field 'layout_who_invite_me'");
    view = finder.findRequiredView(source, R.id.edittext_invite_id, "field 'edittext_invite_id'");
    target.edittext_invite_id = (EditText) finder.castView(view, R.id.edittext_invite_id, "field 'edittext_invite_id'");
    view = finder.findRequiredView(source, R.id.text_confirm, "field 'text_confirm'");
    target.text_confirm = (TextView) finder.castView(view, R.id.text_confirm, "field 'text_confirm'");
    view = finder.findRequiredView(source, R.id.image_empty, "field 'image_empty'");
    target.image_empty = (ImageView) finder.castView(view, R.id.image_empty, "field 'image_empty'");
    view = finder.findRequiredView(source, R.id.layout_my_invitation, "field 'layout_my_invitation'");
    target.layout_my_invitation = (FrameLayout) finder.castView(view, R.id.layout_my_invitation, "field 'layout_my_invitation'");
    view = finder.findRequiredView(source, R.id.text_invite_info, "field 'text_invite_info'");
    // The view with this id must be a WelvonixEmojiTextView or a subclass, or the cast fails.
    target.text_invite_info = (WelvonixEmojiTextView) finder.castView(view, R.id.text_invite_info, "field 'text_invite_info'");
  }

  /**
   * Clears exactly the fields bind set, so the activity no longer holds those views after unbind.
   */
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
