/*
 * Connects the upload screen's layout views to the matching fields of UploadPhotoActivity and lets
 * go of them again. bind looks up each view by its resource id in the given source and stores it
 * in the target's field. unbind sets the same fields back to null. The two methods must name the
 * same set of fields, so a field added to one belongs in the other.
 */
package co.welvonix.welvonix.post;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rockerhieu.emojicon.EmojiconEditText;
import com.rockerhieu.emojicon.EmojiconTextView;

/**
 * The type parameter accepts UploadPhotoActivity or a subclass, so one binder serves both. Every
 * field it writes is package-visible or public on the activity, which is why this class sits in
 * the same package.
 */
public class UploadPhotoActivity$$ViewBinder<T extends UploadPhotoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds the view first and then casts it to the field's declared type,
   * reusing the single local view variable. The string argument names the field in the error
   * ButterKnife raises when a required id is absent from the source, so a layout missing any of
   * these ids stops binding at that field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // castView infers its target type from the assignment, here SimpleDraweeView, so changing a
    // field's declared type in the activity also changes what this cast expects.
    view = finder.findRequiredView(source, R.id.pet_image, "field 'petImage'");
    target.petImage = finder.castView(view, R.id.pet_image, "field 'petImage'");
    view = finder.findRequiredView(source, R.id.edittext, "field 'editText'");
    target.editText = finder.castView(view, R.id.edittext, "field 'editText'");
    view = finder.findRequiredView(source, R.id.image_smile, "field 'imageSmile'");
    target.imageSmile = finder.castView(view, R.id.image_smile, "field 'imageSmile'");
    view = finder.findRequiredView(source, R.id.image_weibo, "field 'imageWeibo'");
    target.imageWeibo = finder.castView(view, R.id.image_weibo, "field 'imageWeibo'");
    view = finder.findRequiredView(source, R.id.image_wechat, "field 'imageWechat'");
    target.imageWechat = finder.castView(view, R.id.image_wechat, "field 'imageWechat'");
    view = finder.findRequiredView(source, R.id.text_add_location, "field 'text_add_location'");
    target.text_add_location = finder.castView(view, R.id.text_add_location, "field 'text_add_location'");
    view = finder.findRequiredView(source, R.id.text_add_tag, "field 'text_add_tag'");
    target.text_add_tag = finder.castView(view, R.id.text_add_tag, "field 'text_add_tag'");
    view = finder.findRequiredView(source, R.id.image_warn_pet, "field 'image_warn_pet'");
    target.image_warn_pet = finder.castView(view, R.id.image_warn_pet, "field 'image_warn_pet'");
    view = finder.findRequiredView(source, R.id.image_warn_photo, "field 'image_warn_photo'");
    target.image_warn_photo = finder.castView(view, R.id.image_warn_photo, "field 'image_warn_photo'");
    view = finder.findRequiredView(source, R.id.image_warn_text, "field 'image_warn_text'");
    target.image_warn_text = finder.castView(view, R.id.image_warn_text, "field 'image_warn_text'");
    view = finder.findRequiredView(source, R.id.image_warn_location, "field 'image_warn_location'");
    target.image_warn_location = finder.castView(view, R.id.image_warn_location, "field 'image_warn_location'");
    view = finder.findRequiredView(source, R.id.image_warn_photo_and_text, "field 'image_warn_photo_and_text'");
    target.image_warn_photo_and_text = finder.castView(view, R.id.image_warn_photo_and_text, "field 'image_warn_photo_and_text'");
    view = finder.findRequiredView(source, R.id.layout_actionbar, "field 'layout_actionbar'");
    target.layout_actionbar = finder.castView(view, R.id.layout_actionbar, "field 'layout_actionbar'");
    view = finder.findRequiredView(source, R.id.actionbar_title, "field 'actionbar_title'");
    target.actionbar_title = finder.castView(view, R.id.actionbar_title, "field 'actionbar_title'");
    view = finder.findRequiredView(source, R.id.actionbar_triangle, "field 'actionbar_triangle'");
    target.actionbar_triangle = finder.castView(view, R.id.actionbar_triangle, "field 'actionbar_triangle'");
    view = finder.findRequiredView(source, R.id.actionbar_back, "field 'actionbar_back'");
    target.actionbar_back = finder.castView(view, R.id.actionbar_back, "field 'actionbar_back'");
    view = finder.findRequiredView(source, R.id.actionbar_text, "field 'actionbar_text'");
    target.actionbar_text = finder.castView(view, R.id.actionbar_text, "field 'actionbar_text'");
    // This field, layout_repost and layout_article are declared as plain View, so the found view
    // is stored directly with no cast.
    view = finder.findRequiredView(source, R.id.layout_location_and_tag, "field 'layout_location_and_tag'");
    target.layout_location_and_tag = view;
    view = finder.findRequiredView(source, R.id.layout_add_location, "field 'layout_add_location'");
    target.layout_add_location = finder.castView(view, R.id.layout_add_location, "field 'layout_add_location'");
    view = finder.findRequiredView(source, R.id.layout_add_tag, "field 'layout_add_tag'");
    target.layout_add_tag = finder.castView(view, R.id.layout_add_tag, "field 'layout_add_tag'");
    view = finder.findRequiredView(source, R.id.layout_repost, "field 'layout_repost'");
    target.layout_repost = view;
    view = finder.findRequiredView(source, R.id.image_repost, "field 'image_repost'");
    target.image_repost = finder.castView(view, R.id.image_repost, "field 'image_repost'");
    view = finder.findRequiredView(source, R.id.text_repost_title, "field 'text_repost_title'");
    target.text_repost_title = finder.castView(view, R.id.text_repost_title, "field 'text_repost_title'");
    view = finder.findRequiredView(source, R.id.text_repost_description, "field 'text_repost_description'");
    target.text_repost_description = finder.castView(view, R.id.text_repost_description, "field 'text_repost_description'");
    view = finder.findRequiredView(source, R.id.layout_article, "field 'layout_article'");
    target.layout_article = view;
    view = finder.findRequiredView(source, R.id.image_article, "field 'image_article'");
    target.image_article = finder.castView(view, R.id.image_article, "field 'image_article'");
    view = finder.findRequiredView(source, R.id.text_article_title, "field 'text_article_title'");
    target.text_article_title = finder.castView(view, R.id.text_article_title, "field 'text_article_title'");
  }

  /**
   * Called when the views are released. Clearing every reference stops the activity from keeping
   * the old view tree alive, and any use of these fields afterwards sees null until bind runs
   * again.
   */
  @Override public void unbind(T target) {
    target.petImage = null;
    target.editText = null;
    target.imageSmile = null;
    target.imageWeibo = null;
    target.imageWechat = null;
    target.text_add_location = null;
    target.text_add_tag = null;
    target.image_warn_pet = null;
    target.image_warn_photo = null;
    target.image_warn_text = null;
    target.image_warn_location = null;
    target.image_warn_photo_and_text = null;
    target.layout_actionbar = null;
    target.actionbar_title = null;
    target.actionbar_triangle = null;
    target.actionbar_back = null;
    target.actionbar_text = null;
    target.layout_location_and_tag = null;
    target.layout_add_location = null;
    target.layout_add_tag = null;
    target.layout_repost = null;
    target.image_repost = null;
    target.text_repost_title = null;
    target.text_repost_description = null;
    target.layout_article = null;
    target.image_article = null;
    target.text_article_title = null;
  }
}
