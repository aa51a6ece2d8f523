/*
 * Binds the text view of a left-side text chat row onto its holder after the parent binder's
 * shared fields. Unbind clears it.
 */
package co.welvonix.utils;

import android.view.View;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.viewholders.ChatHolder$$ViewBinder;

public class ChatText$LeftTextHolder$$ViewBinder<T extends ChatText.LeftTextHolder> extends ChatHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Required, so a layout without text_content fails here instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.text_content, "field 'text_content'");
    target.text_content = finder.castView(view, R.id.text_content, "field 'text_content'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.text_content = null;
  }
}
