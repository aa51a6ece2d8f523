/*
 * Binds the crop fragment's annotated view fields to views in its layout and clears them again.
 * bind looks up each id as a required view and casts it where the field has a narrower type.
 * unbind nulls every field, so the fragment holds no references to the old view tree.
 * ArticleBannerCropFragment calls ButterKnife.bind in setupViews and ButterKnife.unbind in
 * onDestroyView.
 */
package co.welvonix.welvonix.post;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.view.WelvonixZoomImageView;

public class ArticleBannerCropFragment$$ViewBinder<T extends ArticleBannerCropFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.photo, "field 'photo'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'");
    view = finder.findRequiredView(source, R.id.clip_area, "field 'clip_area'");
    // clip_area is declared as a plain View, so it is assigned without a cast.
    target.clip_area = view;
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.linearLayout, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.text_confirm, "field 'text_confirm'");
    target.text_confirm = finder.castView(view, R.id.text_confirm, "field 'text_confirm'");
    view = finder.findRequiredView(source, R.id.image_back, "field 'image_back'");
    target.image_back = finder.castView(view, R.id.image_back, "field 'image_back'");
  }

  @Override public void unbind(T target) {
    target.photo = null;
    target.clip_area = null;
    target.linearLayout = null;
    target.text_confirm = null;
    target.image_back = null;
  }
}
