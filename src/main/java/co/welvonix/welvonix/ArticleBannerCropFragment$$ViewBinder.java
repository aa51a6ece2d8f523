/*
 * Looks up five required views in the source by numeric id and assigns them to
 * ArticleBannerCropFragment's fields, casting each one except clip_area to its field's type.
 * unbind clears those same five references.
 */
package co.welvonix.welvonix;

import android.view.View;

import butterknife.ButterKnife;

public class ArticleBannerCropFragment$$ViewBinder<T extends co.welvonix.welvonix.ArticleBannerCropFragment>
									implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if the id is absent, so a layout missing
    // any of these views cannot bind.
    view = finder.findRequiredView(source, 2131493071, "field 'photo'");
    target.photo = finder.castView(view, 2131493071, "field 'photo'");
    view = finder.findRequiredView(source, 2131493491, "field 'clip_area'");
    target.clip_area = view;
    view = finder.findRequiredView(source, 2131493351, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, 2131493351, "field 'linearLayout'");
    view = finder.findRequiredView(source, 2131493179, "field 'text_confirm'");
    target.text_confirm = finder.castView(view, 2131493179, "field 'text_confirm'");
    view = finder.findRequiredView(source, 2131493183, "field 'image_back'");
    target.image_back = finder.castView(view, 2131493183, "field 'image_back'");
  }

  @Override
  public void unbind(T target) {
    target.photo = null;
    target.clip_area = null;
    target.linearLayout = null;
    target.text_confirm = null;
    target.image_back = null;
  }
}
