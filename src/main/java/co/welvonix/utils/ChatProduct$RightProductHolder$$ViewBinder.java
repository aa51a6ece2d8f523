/*
 * Fills image_banner and title of a right-side product chat row from its layout, once the
 * right-row parent binder has bound the inherited fields.
 */
package co.welvonix.utils;

import android.view.View;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.viewholders.ChatRightHolder$$ViewBinder;

public class ChatProduct$RightProductHolder$$ViewBinder<T extends ChatProduct.RightProductHolder> extends ChatRightHolder$$ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.image_banner, "field 'image_banner'");
    target.image_banner = finder.castView(view, R.id.image_banner, "field 'image_banner'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
  }

  @Override public void unbind(T target) {
    // The parent unbind runs first, mirroring bind. Then the two fields are nulled so the holder
    // no longer references the row's views.
    super.unbind(target);

    target.image_banner = null;
    target.text_title = null;
  }
}
