/*
 * Fills a right pet-image chat row holder's picture and caption fields from its layout after the
 * right-row parent binder runs; unbind nulls them again.
 */
package co.welvonix.utils;

import android.view.View;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.viewholders.ChatRightHolder$$ViewBinder;

public class ChatPetImage$RightPetImageHolder$$ViewBinder<T extends ChatPetImage.RightPetImageHolder> extends ChatRightHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A required lookup fails when the layout lacks this id, and castView returns the view as the
    // field's declared type.
    view = finder.findRequiredView(source, R.id.image_petimage, "field 'image_petimage'");
    target.image_petimage = finder.castView(view, R.id.image_petimage, "field 'image_petimage'");
    view = finder.findRequiredView(source, R.id.text_petimage, "field 'text_petimage'");
    target.text_petimage = finder.castView(view, R.id.text_petimage, "field 'text_petimage'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Nulling both fields means the holder no longer refers to the row's views after unbind.
    target.image_petimage = null;
    target.text_petimage = null;
  }
}
