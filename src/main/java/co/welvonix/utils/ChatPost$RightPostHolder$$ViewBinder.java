/*
 * Fills a right shared-post chat row holder's avatar, name and content fields from its layout
 * after the right-row parent binder runs, and nulls all three on unbind.
 */
package co.welvonix.utils;

import android.view.View;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.viewholders.ChatRightHolder$$ViewBinder;

public class ChatPost$RightPostHolder$$ViewBinder<T extends ChatPost.RightPostHolder> extends ChatRightHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each required lookup fails when the layout lacks the id, and castView returns the view as
    // the field's declared type.
    view = finder.findRequiredView(source, R.id.image_post_avatar, "field 'image_post_avatar'");
    target.image_post_avatar = finder.castView(view, R.id.image_post_avatar, "field 'image_post_avatar'");
    view = finder.findRequiredView(source, R.id.text_post_name, "field 'text_post_name'");
    target.text_post_name = finder.castView(view, R.id.text_post_name, "field 'text_post_name'");
    view = finder.findRequiredView(source, R.id.text_post_content, "field 'text_post_content'");
    target.text_post_content = finder.castView(view, R.id.text_post_content, "field 'text_post_content'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.image_post_avatar = null;
    // Nulling the fields means the holder no longer refers to the row's views after unbind.
    target.text_post_name = null;
    target.text_post_content = null;
  }
}
