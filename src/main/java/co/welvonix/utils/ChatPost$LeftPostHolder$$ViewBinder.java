/*
 * Fills a left shared-post chat row holder's avatar, name and content fields from its layout after
 * the parent binder runs, and nulls all three again on unbind.
 */
package co.welvonix.utils;

import android.view.View;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.viewholders.ChatHolder$$ViewBinder;

public class ChatPost$LeftPostHolder$$ViewBinder<T extends ChatPost.LeftPostHolder> extends ChatHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first so that its shared fields are set. Each required lookup below
    // fails when the layout lacks that id, rather than leaving the field null.
    super.bind(finder, target, source);

    View view;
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
    target.text_post_name = null;
    target.text_post_content = null;
  }
}
