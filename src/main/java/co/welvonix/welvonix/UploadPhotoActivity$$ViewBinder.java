/*
 * Connects every view field of UploadPhotoActivity to its view in the inflated layout, and later
 * releases them. bind looks up each id through the Finder, casts the found view to the field's
 * declared type and stores it on target. unbind sets the same fields back to null, so the activity
 * no longer holds its views. Each lookup is required, so bind must run after the layout exists.
 */
package co.welvonix.welvonix;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

/**
 * Typed on T extending UploadPhotoActivity so that any subclass instance can be the target. It
 * writes the activity's fields directly, which works only because those fields are package-private
 * or public and this class is in the same package.
 */
public class UploadPhotoActivity$$ViewBinder<T extends UploadPhotoActivity> implements ViewBinder<T> {
  /**
   * Runs the lookups in a fixed order, one field at a time, and stops at the first id it cannot
   * find: findRequiredView reports a missing view as an error instead of returning null. The
   * quoted field names passed with each id only label that error and any cast error.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Each field follows the same two steps. First find the view by id in source, then castView it
    // to the field's type, so a layout view of the wrong class fails here rather than at first
    // use.
    view = finder.findRequiredView(source, R.id.ivUploadPhotoBody, "field 'petImage'");
    target.petImage = finder.castView(view, R.id.ivUploadPhotoBody, "field 'petImage'");
    view = finder.findRequiredView(source, R.id.etUploadPhoto, "field 'editText'");
    target.editText = finder.castView(view, R.id.etUploadPhoto, "field 'editText'");
    view = finder.findRequiredView(source, R.id.ivUploadPhotoSmile, "field 'imageSmile'");
    target.imageSmile = finder.castView(view, R.id.ivUploadPhotoSmile, "field 'imageSmile'");
    view = finder.findRequiredView(source, R.id.ivUploadPhotoSharedWeibo, "field 'imageWeibo'");
    target.imageWeibo = finder.castView(view, R.id.ivUploadPhotoSharedWeibo, "field 'imageWeibo'");
    view = finder.findRequiredView(source, R.id.ivUploadPhotoSharedWechat, "field 'imageWechat'");
    target.imageWechat = finder.castView(view, R.id.ivUploadPhotoSharedWechat, "field 'imageWechat'");
    view = finder.findRequiredView(source, R.id.tvUploadPhotoAddLocation, "field 'text_add_location'");
    target.text_add_location = finder.castView(view, R.id.tvUploadPhotoAddLocation, "field 'text_add_location'");
    view = finder.findRequiredView(source, R.id.tvUploadPhotoAddTag, "field 'text_add_tag'");
    target.text_add_tag = finder.castView(view, R.id.tvUploadPhotoAddTag, "field 'text_add_tag'");
    view = finder.findRequiredView(source, R.id.ivUploadPhotoWarnPet, "field 'image_warn_pet'");
    target.image_warn_pet = finder.castView(view, R.id.ivUploadPhotoWarnPet, "field 'image_warn_pet'");
    view = finder.findRequiredView(source, R.id.ivUploadPhotoWarnImage, "field 'image_warn_photo'");
    target.image_warn_photo = finder.castView(view, R.id.ivUploadPhotoWarnImage, "field 'image_warn_photo'");
    view = finder.findRequiredView(source, R.id.ivUploadPhotoWarnDescription, "field 'image_warn_text'");
    target.image_warn_text = finder.castView(view, R.id.ivUploadPhotoWarnDescription, "field 'image_warn_text'");
    view = finder.findRequiredView(source, R.id.ivUploadPhotoWarnLocation, "field 'image_warn_location'");
    target.image_warn_location = finder.castView(view, R.id.ivUploadPhotoWarnLocation, "field 'image_warn_location'");
    view = finder.findRequiredView(source, R.id.ivUploadPhotoWarnImageAndDescription, "field 'image_warn_photo_and_text'");
    target.image_warn_photo_and_text = finder.castView(view, R.id.ivUploadPhotoWarnImageAndDescription, "field 'image_warn_photo_and_text'");
    // These five toolbar views are the ones setupActionBar later makes visible and gives the
    // publish, pet chooser and back handlers.
    view = finder.findRequiredView(source, R.id.rlActionBar, "field 'layout_actionbar'");
    target.layout_actionbar = finder.castView(view, R.id.rlActionBar, "field 'layout_actionbar'");
    view = finder.findRequiredView(source, R.id.tvToolbarTitle, "field 'actionbar_title'");
    target.actionbar_title = finder.castView(view, R.id.tvToolbarTitle, "field 'actionbar_title'");
    view = finder.findRequiredView(source, R.id.ivToolbarTriangle, "field 'actionbar_triangle'");
    target.actionbar_triangle = finder.castView(view, R.id.ivToolbarTriangle, "field 'actionbar_triangle'");
    view = finder.findRequiredView(source, R.id.ivToolbarBack, "field 'actionbar_back'");
    target.actionbar_back = finder.castView(view, R.id.ivToolbarBack, "field 'actionbar_back'");
    view = finder.findRequiredView(source, R.id.tvToolbarRight, "field 'actionbar_text'");
    target.actionbar_text = finder.castView(view, R.id.tvToolbarRight, "field 'actionbar_text'");
    // This field, layout_repost and layout_article are declared as plain View, so the found view
    // is assigned without castView. The activity only toggles their visibility.
    view = finder.findRequiredView(source, R.id.llUploadPhotoLocationAndTag, "field 'layout_location_and_tag'");
    target.layout_location_and_tag = view;
    view = finder.findRequiredView(source, R.id.llUploadPhotoAddLocation, "field 'layout_add_location'");
    target.layout_add_location = finder.castView(view, R.id.llUploadPhotoAddLocation, "field 'layout_add_location'");
    view = finder.findRequiredView(source, R.id.llUploadPhotoAddTag, "field 'layout_add_tag'");
    target.layout_add_tag = finder.castView(view, R.id.llUploadPhotoAddTag, "field 'layout_add_tag'");
    view = finder.findRequiredView(source, R.id.llUploadPhotoRepost, "field 'layout_repost'");
    target.layout_repost = view;
    // The repost and article preview views are bound even when their container stays hidden. The
    // layout must hold the views for every mode at once, because every lookup is required, and
    // visibility alone decides which mode shows.
    view = finder.findRequiredView(source, R.id.ivUploadPhotoRepostImage, "field 'image_repost'");
    target.image_repost = finder.castView(view, R.id.ivUploadPhotoRepostImage, "field 'image_repost'");
    view = finder.findRequiredView(source, R.id.etUploadPhotoRepostTitle, "field 'text_repost_title'");
    target.text_repost_title = finder.castView(view, R.id.etUploadPhotoRepostTitle, "field 'text_repost_title'");
    view = finder.findRequiredView(source, R.id.etUploadPhotoRepostContent, "field 'text_repost_description'");
    target.text_repost_description = finder.castView(view, R.id.etUploadPhotoRepostContent, "field 'text_repost_description'");
    view = finder.findRequiredView(source, R.id.llUploadPhotoArticle, "field 'layout_article'");
    target.layout_article = view;
    view = finder.findRequiredView(source, R.id.ivUploadPhotoArticleImage, "field 'image_article'");
    target.image_article = finder.castView(view, R.id.ivUploadPhotoArticleImage, "field 'image_article'");
    view = finder.findRequiredView(source, R.id.etUploadPhotoArticleTitle, "field 'text_article_title'");
    target.text_article_title = finder.castView(view, R.id.etUploadPhotoArticleTitle, "field 'text_article_title'");
  }

  /**
   * Clears the same 27 fields that bind set, in the same order. After this, code on target must
   * not touch these fields until bind runs again.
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
