/*
 * Connects the eighteen view fields of one comment row's ViewHolder to the views inside that row.
 * bind runs once per row: the ViewHolder constructor passes the inflated item view as the source,
 * and each id is looked up, cast to the field's declared type and stored. unbind sets every field
 * back to null in the same order. The set of fields here must match the @Bind fields in
 * OrderCommentActivity.ViewHolder, because each assignment writes one of them directly.
 */
package co.welvonix.welvonix.home.mall.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.welvonix.welvonix.R;

import com.facebook.drawee.view.SimpleDraweeView;

public class OrderCommentActivity$ViewHolder$$ViewBinder<T extends OrderCommentActivity.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a row layout that lacks any of these ids stops binding with an
    // error quoting the field description. Each row must carry all of these views, even the ones
    // the activity hides afterwards.
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
    view = finder.findRequiredView(source, R.id.image_product, "field 'image_product'");
    target.image_product = finder.castView(view, R.id.image_product, "field 'image_product'");
    view = finder.findRequiredView(source, R.id.text_price, "field 'text_price'");
    target.text_price = finder.castView(view, R.id.text_price, "field 'text_price'");
    view = finder.findRequiredView(source, R.id.text_count, "field 'text_count'");
    target.text_count = finder.castView(view, R.id.text_count, "field 'text_count'");
    view = finder.findRequiredView(source, R.id.text_species, "field 'text_species'");
    target.text_species = finder.castView(view, R.id.text_species, "field 'text_species'");
    // CommentOptionClickListener compares the clicked view against the three option containers
    // bound here. The text and image views that follow each container are the ones it recolours
    // and whose icons it swaps.
    view = finder.findRequiredView(source, R.id.layout_great, "field 'layout_great'");
    target.layout_great = finder.castView(view, R.id.layout_great, "field 'layout_great'");
    view = finder.findRequiredView(source, R.id.text_great, "field 'text_great'");
    target.text_great = finder.castView(view, R.id.text_great, "field 'text_great'");
    view = finder.findRequiredView(source, R.id.image_great, "field 'image_great'");
    target.image_great = finder.castView(view, R.id.image_great, "field 'image_great'");
    view = finder.findRequiredView(source, R.id.layout_good, "field 'layout_good'");
    target.layout_good = finder.castView(view, R.id.layout_good, "field 'layout_good'");
    view = finder.findRequiredView(source, R.id.text_good, "field 'text_good'");
    target.text_good = finder.castView(view, R.id.text_good, "field 'text_good'");
    view = finder.findRequiredView(source, R.id.image_good, "field 'image_good'");
    target.image_good = finder.castView(view, R.id.image_good, "field 'image_good'");
    view = finder.findRequiredView(source, R.id.layout_dislike, "field 'layout_dislike'");
    target.layout_dislike = finder.castView(view, R.id.layout_dislike, "field 'layout_dislike'");
    view = finder.findRequiredView(source, R.id.text_dislike, "field 'text_dislike'");
    target.text_dislike = finder.castView(view, R.id.text_dislike, "field 'text_dislike'");
    view = finder.findRequiredView(source, R.id.image_dislike, "field 'image_dislike'");
    target.image_dislike = finder.castView(view, R.id.image_dislike, "field 'image_dislike'");
    view = finder.findRequiredView(source, R.id.image_delete, "field 'image_delete'");
    target.image_delete = finder.castView(view, R.id.image_delete, "field 'image_delete'");
    view = finder.findRequiredView(source, R.id.layout_count, "field 'layout_count'");
    target.layout_count = finder.castView(view, R.id.layout_count, "field 'layout_count'");
    view = finder.findRequiredView(source, R.id.image_menggestar, "field 'image_menggestar'");
    target.image_menggestar = finder.castView(view, R.id.image_menggestar, "field 'image_menggestar'");
    // castView returns the view as an EditText here, and the activity later finds this same id
    // again with findViewById to read the typed comment.
    view = finder.findRequiredView(source, R.id.text_comment, "field 'text_comment'");
    target.text_comment = finder.castView(view, R.id.text_comment, "field 'text_comment'");
  }

  /**
   * Once this runs the holder points at none of the row's views, so any code that reads a field
   * afterwards gets null.
   */
  @Override public void unbind(T target) {
    target.text_name = null;
    target.image_product = null;
    target.text_price = null;
    target.text_count = null;
    target.text_species = null;
    target.layout_great = null;
    target.text_great = null;
    target.image_great = null;
    target.layout_good = null;
    target.text_good = null;
    target.image_good = null;
    target.layout_dislike = null;
    target.text_dislike = null;
    target.image_dislike = null;
    target.image_delete = null;
    target.layout_count = null;
    target.image_menggestar = null;
    target.text_comment = null;
  }
}
