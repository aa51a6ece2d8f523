/*
 * Generated ButterKnife binder for ChatUnknow's left text holder. bind lets the parent ChatHolder
 * binder fill the inherited holder fields first, then looks up the required text_content view and
 * casts it into the field. unbind clears that field after the parent has run.
 */
package co.welvonix.utils;

import android.view.View;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.viewholders.ChatHolder$$ViewBinder;

public class ChatUnknow$LeftTextHolder$$ViewBinder<T extends co.welvonix.utils.ChatUnknow.LeftTextHolder> extends ChatHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.text_content, "field 'text_content'");
    target.text_content = finder.castView(view, R.id.text_content, "field 'text_content'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.text_content = null;
  }
}
