/*
 * Binds banner, title and description of a right-side red-envelope row after the right-row parent
 * binder has filled the inherited fields. Unbind nulls all three once the parent has released its
 * own.
 */
package co.welvonix.utils;

import android.view.View;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.viewholders.ChatRightHolder$$ViewBinder;

public class ChatRedEnvelope$RightRedEnvelopeHolder$$ViewBinder<T extends ChatRedEnvelope.RightRedEnvelopeHolder> extends ChatRightHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.image_banner, "field 'image_banner'");
    target.image_banner = finder.castView(view, R.id.image_banner, "field 'image_banner'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    // All three ids are required. A layout missing any of them makes bind fail rather than leave a
    // null field.
    view = finder.findRequiredView(source, R.id.text_desc, "field 'text_desc'");
    target.text_desc = finder.castView(view, R.id.text_desc, "field 'text_desc'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.image_banner = null;
    target.text_title = null;
    target.text_desc = null;
  }
}
