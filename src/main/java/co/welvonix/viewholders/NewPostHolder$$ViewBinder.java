/*
 * Fills each @Bind field of a NewPostHolder with a view found under the given source, and later
 * clears those same fields. ButterKnife.bind(this, baseView) in the NewPostHolder constructor
 * finds this class by the target's class name plus "$$ViewBinder". It then calls bind with a
 * finder that searches the subtree of baseView. bind does one lookup-then-cast pair per field, so
 * the whole post row layout must already be inflated when the holder is built. unbind undoes bind
 * by nulling the same 43 fields and nothing else.
 */
package co.welvonix.viewholders;

import android.view.View;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

/**
 * The bound T extends NewPostHolder so that bind and unbind can write the public fields declared
 * on NewPostHolder for whatever holder instance is passed in.
 */
public class NewPostHolder$$ViewBinder<T extends NewPostHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView throws an IllegalStateException that names the quoted field if the id is
   * absent from source. Each castView throws if the found view is not the field's declared type. A
   * layout that lacks any of these ids, or uses a different widget class, therefore fails while
   * the holder is being constructed rather than at first use. Fields assigned before the failing
   * lookup keep their values.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // This one local is reused for every lookup and only carries the found view to the cast and
    // assignment on the next line.
    View view;
    // The quoted text is used only in exception messages. It names the field so that a failed
    // lookup points at the right declaration.
    view = finder.findRequiredView(source, R.id.image_person, "field 'personImage'");
    target.personImage = finder.castView(view, R.id.image_person, "field 'personImage'");
    view = finder.findRequiredView(source, R.id.image_follow, "field 'imageFollow'");
    target.imageFollow = finder.castView(view, R.id.image_follow, "field 'imageFollow'");
    view = finder.findRequiredView(source, R.id.text_person_name, "field 'textPersonName'");
    target.textPersonName = finder.castView(view, R.id.text_person_name, "field 'textPersonName'");
    view = finder.findRequiredView(source, R.id.layout_user, "field 'layoutUser'");
    target.layoutUser = finder.castView(view, R.id.layout_user, "field 'layoutUser'");
    view = finder.findRequiredView(source, R.id.text_city, "field 'textCity'");
    target.textCity = finder.castView(view, R.id.text_city, "field 'textCity'");
    // The VIP container and each of its five badge images are looked up separately. Every badge id
    // must therefore exist in the layout, even if the container is later hidden.
    view = finder.findRequiredView(source, R.id.layout_vip, "field 'layoutVip'");
    target.layoutVip = finder.castView(view, R.id.layout_vip, "field 'layoutVip'");
    view = finder.findRequiredView(source, R.id.image_vip_adopt, "field 'imageVipAdopt'");
    target.imageVipAdopt = finder.castView(view, R.id.image_vip_adopt, "field 'imageVipAdopt'");
    view = finder.findRequiredView(source, R.id.image_vip_mengge, "field 'imageVipMengge'");
    target.imageVipMengge = finder.castView(view, R.id.image_vip_mengge, "field 'imageVipMengge'");
    view = finder.findRequiredView(source, R.id.image_vip_weibo, "field 'imageVipWeibo'");
    target.imageVipWeibo = finder.castView(view, R.id.image_vip_weibo, "field 'imageVipWeibo'");
    view = finder.findRequiredView(source, R.id.image_vip_welvonix, "field 'image_vip_welvonix'");
    target.image_vip_welvonix = finder.castView(view, R.id.image_vip_welvonix, "field 'image_vip_welvonix'");
    view = finder.findRequiredView(source, R.id.image_vip_popular, "field 'imageVipPopular'");
    target.imageVipPopular = finder.castView(view, R.id.image_vip_popular, "field 'imageVipPopular'");
    view = finder.findRequiredView(source, R.id.person_gender, "field 'person_gender'");
    target.person_gender = finder.castView(view, R.id.person_gender, "field 'person_gender'");
    view = finder.findRequiredView(source, R.id.layout_top, "field 'layout_top'");
    target.layout_top = finder.castView(view, R.id.layout_top, "field 'layout_top'");
    view = finder.findRequiredView(source, R.id.layout_post_info, "field 'layout_post_info'");
    target.layout_post_info = finder.castView(view, R.id.layout_post_info, "field 'layout_post_info'");
    view = finder.findRequiredView(source, R.id.image_layout, "field 'image_layout'");
    target.image_layout = finder.castView(view, R.id.image_layout, "field 'image_layout'");
    view = finder.findRequiredView(source, R.id.layout_repost_image, "field 'layout_repost_image'");
    target.layout_repost_image = finder.castView(view, R.id.layout_repost_image, "field 'layout_repost_image'");
    view = finder.findRequiredView(source, R.id.text_description, "field 'text_description'");
    target.text_description = finder.castView(view, R.id.text_description, "field 'text_description'");
    // like_layout_all is cast to the custom LikeLayout type, so the view with this id must be that
    // class or a subclass of it.
    view = finder.findRequiredView(source, R.id.like_layout_all, "field 'like_layout_all'");
    target.like_layout_all = finder.castView(view, R.id.like_layout_all, "field 'like_layout_all'");
    view = finder.findRequiredView(source, R.id.like_layout, "field 'like_layout'");
    target.like_layout = finder.castView(view, R.id.like_layout, "field 'like_layout'");
    view = finder.findRequiredView(source, R.id.like_image, "field 'like_image'");
    target.like_image = finder.castView(view, R.id.like_image, "field 'like_image'");
    view = finder.findRequiredView(source, R.id.share_layout, "field 'share_layout'");
    target.share_layout = finder.castView(view, R.id.share_layout, "field 'share_layout'");
    view = finder.findRequiredView(source, R.id.comment_layout_all, "field 'comment_layout_all'");
    target.comment_layout_all = finder.castView(view, R.id.comment_layout_all, "field 'comment_layout_all'");
    // The field is declared as a plain View, so the found view is assigned directly with no
    // castView. The same holds for view_bottom_divider, view_image_top and view_top_divider.
    view = finder.findRequiredView(source, R.id.view_top_placeholder, "field 'view_top_placeholder'");
    target.view_top_placeholder = view;
    view = finder.findRequiredView(source, R.id.image_like_triangle, "field 'image_like_triangle'");
    target.image_like_triangle = finder.castView(view, R.id.image_like_triangle, "field 'image_like_triangle'");
    view = finder.findRequiredView(source, R.id.comment_like_layout, "field 'comment_like_layout'");
    target.comment_like_layout = finder.castView(view, R.id.comment_like_layout, "field 'comment_like_layout'");
    view = finder.findRequiredView(source, R.id.comment_layout, "field 'comment_layout'");
    target.comment_layout = finder.castView(view, R.id.comment_layout, "field 'comment_layout'");
    view = finder.findRequiredView(source, R.id.text_comment_number, "field 'text_comment_number'");
    target.text_comment_number = finder.castView(view, R.id.text_comment_number, "field 'text_comment_number'");
    view = finder.findRequiredView(source, R.id.view_bottom_divider, "field 'view_bottom_divider'");
    target.view_bottom_divider = view;
    view = finder.findRequiredView(source, R.id.text_like_number, "field 'text_like_number'");
    target.text_like_number = finder.castView(view, R.id.text_like_number, "field 'text_like_number'");
    view = finder.findRequiredView(source, R.id.view_image_top, "field 'view_image_top'");
    target.view_image_top = view;
    view = finder.findRequiredView(source, R.id.text_like, "field 'text_like'");
    target.text_like = finder.castView(view, R.id.text_like, "field 'text_like'");
    view = finder.findRequiredView(source, R.id.text_post_info, "field 'text_post_info'");
    target.text_post_info = finder.castView(view, R.id.text_post_info, "field 'text_post_info'");
    // The repost section has its own container, info text and article views, separate from the
    // original post's article views bound below. Both sets must be present in the same layout.
    view = finder.findRequiredView(source, R.id.layout_repost, "field 'layout_repost'");
    target.layout_repost = finder.castView(view, R.id.layout_repost, "field 'layout_repost'");
    view = finder.findRequiredView(source, R.id.view_top_divider, "field 'view_top_divider'");
    target.view_top_divider = view;
    view = finder.findRequiredView(source, R.id.text_repost_info, "field 'text_repost_info'");
    target.text_repost_info = finder.castView(view, R.id.text_repost_info, "field 'text_repost_info'");
    view = finder.findRequiredView(source, R.id.layout_repost_article, "field 'layout_repost_article'");
    target.layout_repost_article = finder.castView(view, R.id.layout_repost_article, "field 'layout_repost_article'");
    view = finder.findRequiredView(source, R.id.image_repost_article, "field 'image_repost_article'");
    target.image_repost_article = finder.castView(view, R.id.image_repost_article, "field 'image_repost_article'");
    view = finder.findRequiredView(source, R.id.text_repost_article_title, "field 'text_repost_article_title'");
    target.text_repost_article_title = finder.castView(view, R.id.text_repost_article_title, "field 'text_repost_article_title'");
    view = finder.findRequiredView(source, R.id.layout_article, "field 'layout_article'");
    target.layout_article = finder.castView(view, R.id.layout_article, "field 'layout_article'");
    view = finder.findRequiredView(source, R.id.image_article, "field 'image_article'");
    target.image_article = finder.castView(view, R.id.image_article, "field 'image_article'");
    view = finder.findRequiredView(source, R.id.text_article_title, "field 'text_article_title'");
    target.text_article_title = finder.castView(view, R.id.text_article_title, "field 'text_article_title'");
    view = finder.findRequiredView(source, R.id.text_repost_number, "field 'text_repost_number'");
    target.text_repost_number = finder.castView(view, R.id.text_repost_number, "field 'text_repost_number'");
    // This stores the ViewStub itself, not the layout it inflates. An inflated ViewStub replaces
    // itself in its parent, so the reference is only useful for inflating, and only before that
    // has happened.
    view = finder.findRequiredView(source, R.id.viewstub_article, "field 'viewstub_article'");
    target.viewstub_article = finder.castView(view, R.id.viewstub_article, "field 'viewstub_article'");
  }

  /**
   * Nulls exactly the fields bind assigned, so the holder no longer references the row's views.
   * all_layout, oriImageHolder, repostImageHolder and layoutArticle are left alone because bind
   * never sets them. The views themselves are not detached or changed.
   */
  @Override public void unbind(T target) {
    target.personImage = null;
    target.imageFollow = null;
    target.textPersonName = null;
    target.layoutUser = null;
    target.textCity = null;
    target.layoutVip = null;
    target.imageVipAdopt = null;
    target.imageVipMengge = null;
    target.imageVipWeibo = null;
    target.image_vip_welvonix = null;
    target.imageVipPopular = null;
    target.person_gender = null;
    target.layout_top = null;
    target.layout_post_info = null;
    target.image_layout = null;
    target.layout_repost_image = null;
    target.text_description = null;
    target.like_layout_all = null;
    target.like_layout = null;
    target.like_image = null;
    target.share_layout = null;
    target.comment_layout_all = null;
    target.view_top_placeholder = null;
    target.image_like_triangle = null;
    target.comment_like_layout = null;
    target.comment_layout = null;
    target.text_comment_number = null;
    target.view_bottom_divider = null;
    target.text_like_number = null;
    target.view_image_top = null;
    target.text_like = null;
    target.text_post_info = null;
    target.layout_repost = null;
    target.view_top_divider = null;
    target.text_repost_info = null;
    target.layout_repost_article = null;
    target.image_repost_article = null;
    target.text_repost_article_title = null;
    target.layout_article = null;
    target.image_article = null;
    target.text_article_title = null;
    target.text_repost_number = null;
    target.viewstub_article = null;
  }
}
