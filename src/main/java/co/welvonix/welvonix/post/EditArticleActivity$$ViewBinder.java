/*
 * Wires the editor activity's nine annotated view fields to views looked up by id in the given
 * source, and clears them again on unbind. bind fetches each id as a required view and casts it to
 * the field's declared type, except the two fields declared as plain View, which take the
 * looked-up view directly. unbind nulls the same nine fields, so the activity stops holding the
 * views after it is unbound.
 */
package co.welvonix.welvonix.post;

import android.view.View;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class EditArticleActivity$$ViewBinder<T extends EditArticleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // Each lookup is required: if an id is absent from the source, ButterKnife throws and names
    // the quoted field, so the layout must contain all nine ids.
    target.imageArticle = finder.castView((View) finder.findRequiredView(source, R.id.image_article, "field 'imageArticle'"), R.id.image_article, "field 'imageArticle'");
    target.edittextTitle = finder.castView((View) finder.findRequiredView(source, R.id.edittext_title, "field 'edittextTitle'"), R.id.edittext_title, "field 'edittextTitle'");
    target.image_pick_photo = finder.castView((View) finder.findRequiredView(source, R.id.image_pick_photo, "field 'image_pick_photo'"), R.id.image_pick_photo, "field 'image_pick_photo'");
    // layout_main is declared as View, so the found view is stored without a cast.
    target.layout_main = (View) finder.findRequiredView(source, R.id.layout_main, "field 'layout_main'");
    target.image_smile = finder.castView((View) finder.findRequiredView(source, R.id.image_smile, "field 'image_smile'"), R.id.image_smile, "field 'image_smile'");
    // layout_add_banner is also a plain View field and skips the cast.
    target.layout_add_banner = (View) finder.findRequiredView(source, R.id.layout_add_banner, "field 'layout_add_banner'");
    target.image_replace_banner = finder.castView((View) finder.findRequiredView(source, R.id.image_replace_banner, "field 'image_replace_banner'"), R.id.image_replace_banner, "field 'image_replace_banner'");
    target.image_dashline = finder.castView((View) finder.findRequiredView(source, R.id.image_dashline, "field 'image_dashline'"), R.id.image_dashline, "field 'image_dashline'");
    target.layout_article = finder.castView((View) finder.findRequiredView(source, R.id.layout_article, "field 'layout_article'"), R.id.layout_article, "field 'layout_article'");
  }

  @Override
  public void unbind(T target) {
    // These lines must null exactly the fields assigned in bind, so a field added there needs a
    // matching line here.
    target.imageArticle = null;
    target.edittextTitle = null;
    target.image_pick_photo = null;
    target.layout_main = null;
    target.image_smile = null;
    target.layout_add_banner = null;
    target.image_replace_banner = null;
    target.image_dashline = null;
    target.layout_article = null;
  }
}
