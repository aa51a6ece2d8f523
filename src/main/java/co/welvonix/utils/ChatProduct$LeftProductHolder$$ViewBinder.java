/*
 * Binds the banner image and title views of a left-side product chat row onto its holder after the
 * parent binder fills the shared row fields. On unbind it clears them in the same parent-first
 * order.
 */
package co.welvonix.utils;

import android.view.View;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.viewholders.ChatHolder$$ViewBinder;

public class ChatProduct$LeftProductHolder$$ViewBinder<T extends ChatProduct.LeftProductHolder> extends ChatHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails on a missing id instead of leaving the field null. castView then
    // casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.image_banner, "field 'image_banner'");
    target.image_banner = finder.castView(view, R.id.image_banner, "field 'image_banner'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.image_banner = null;
    target.text_title = null;
  }
}
