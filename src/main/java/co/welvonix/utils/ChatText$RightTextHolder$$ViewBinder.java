/*
 * Binds text_content of a right-side text chat row after the right-row parent binder fills the
 * inherited fields. Unbind nulls it after the parent.
 */
package co.welvonix.utils;

import android.view.View;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.viewholders.ChatRightHolder$$ViewBinder;

public class ChatText$RightTextHolder$$ViewBinder<T extends ChatText.RightTextHolder> extends ChatRightHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.text_content, "field 'text_content'");
    // castView casts to the field's EmojiconTextView type and fails if the view is another type.
    target.text_content = finder.castView(view, R.id.text_content, "field 'text_content'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.text_content = null;
  }
}
