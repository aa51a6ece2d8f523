/*
 * Fills a left pet-image chat row holder's picture and caption fields from its layout after the
 * parent binder fills the shared row fields; unbind nulls them again.
 */
package co.welvonix.utils;

import android.view.View;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.viewholders.ChatHolder$$ViewBinder;

public class ChatPetImage$LeftPetImageHolder$$ViewBinder<T extends ChatPetImage.LeftPetImageHolder> extends ChatHolder$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // A required lookup fails when the layout lacks this id, rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.image_petimage, "field 'image_petimage'");
    target.image_petimage = finder.castView(view, R.id.image_petimage, "field 'image_petimage'");
    view = finder.findRequiredView(source, R.id.text_petimage, "field 'text_petimage'");
    target.text_petimage = finder.castView(view, R.id.text_petimage, "field 'text_petimage'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.image_petimage = null;
    target.text_petimage = null;
  }
}
