/*
 * Copies the chat screen's views into a ChatActivity's fields. ChatActivity.initViews reaches bind
 * through ButterKnife.bind(this). For each of eleven fields, bind looks up a required view by its
 * numeric id in the given source and stores it, cast, into that field. unbind sets the same eleven
 * fields back to null.
 */
package co.welvonix.welvonix;

import android.view.View;

import butterknife.ButterKnife;

public class ChatActivity$$ViewBinder<T extends ChatActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when the id is missing from source, and its message names the quoted
   * field, so a layout that lacks any one of these views stops binding at that view. castView then
   * converts the found view to the field's declared type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, 2131493064, "field 'editText'");
    target.editText = finder.castView(view, 2131493064, "field 'editText'");
    view = finder.findRequiredView(source, 2131493062, "field 'imageEmoji'");
    target.imageEmoji = finder.castView(view, 2131493062, "field 'imageEmoji'");
    view = finder.findRequiredView(source, 2131493063, "field 'imageMore'");
    target.imageMore = finder.castView(view, 2131493063, "field 'imageMore'");
    view = finder.findRequiredView(source, 2131493066, "field 'chooseLayout'");
    target.chooseLayout = finder.castView(view, 2131493066, "field 'chooseLayout'");
    view = finder.findRequiredView(source, 2131493067, "field 'pickPhoto'");
    target.pickPhoto = finder.castView(view, 2131493067, "field 'pickPhoto'");
    view = finder.findRequiredView(source, 2131493068, "field 'takePhoto'");
    target.takePhoto = finder.castView(view, 2131493068, "field 'takePhoto'");
    view = finder.findRequiredView(source, 2131493069, "field 'choosePet'");
    target.choosePet = finder.castView(view, 2131493069, "field 'choosePet'");
    view = finder.findRequiredView(source, 2131493060, "field 'mainLayout'");
    target.mainLayout = finder.castView(view, 2131493060, "field 'mainLayout'");
    view = finder.findRequiredView(source, 2131493065, "field 'send'");
    target.send = finder.castView(view, 2131493065, "field 'send'");
    view = finder.findRequiredView(source, 2131493070, "field 'emoji_background'");
    target.emoji_background = finder.castView(view, 2131493070, "field 'emoji_background'");
    view = finder.findRequiredView(source, 2131493041, "field 'pullToRefreshListView'");
    target.pullToRefreshListView = finder.castView(view, 2131493041, "field 'pullToRefreshListView'");
  }

  /**
   * Clears only the references that bind assigned. The views and any listeners set on them
   * elsewhere are left as they are.
   */
  @Override public void unbind(T target) {
    target.editText = null;
    target.imageEmoji = null;
    target.imageMore = null;
    target.chooseLayout = null;
    target.pickPhoto = null;
    target.takePhoto = null;
    target.choosePet = null;
    target.mainLayout = null;
    target.send = null;
    target.emoji_background = null;
    target.pullToRefreshListView = null;
  }
}
