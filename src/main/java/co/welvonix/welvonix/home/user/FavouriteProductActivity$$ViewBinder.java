/*
 * ButterKnife view binder for FavouriteProductActivity. bind looks up six views by id in source
 * and stores each one in the matching target field, and unbind clears the same fields.
 * ButterKnife.bind in the activity uses this binder, so the ids and field names here must match
 * the activity's @Bind declarations.
 */
package co.welvonix.welvonix.home.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class FavouriteProductActivity$$ViewBinder<T extends FavouriteProductActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is absent, and castView
   * uses it when a view has the wrong type. A missing view therefore shows up at bind time rather
   * than as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.layout_edit = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_edit, "field 'layout_edit'"), R.id.layout_edit, "field 'layout_edit'");
    target.pulltorefresh_listview = (PullToRefreshListView) finder.castView((View) finder.findRequiredView(source, R.id.pulltorefresh_listview, "field 'pulltorefresh_listview'"), R.id.pulltorefresh_listview, "field 'pulltorefresh_listview'");
    target.image_edit = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.image_edit, "field 'image_edit'"), R.id.image_edit, "field 'image_edit'");
    target.text_edit = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.text_edit, "field 'text_edit'"), R.id.text_edit, "field 'text_edit'");
    target.layout_content = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_content, "field 'layout_content'"), R.id.layout_content, "field 'layout_content'");
    target.layout_no_content = (RelativeLayout) finder.castView((View) finder.findRequiredView(source, R.id.layout_no_content, "field 'layout_no_content'"), R.id.layout_no_content, "field 'layout_no_content'");
  }

  /**
   * Sets each of the six bound fields to null, so the target no longer references the views after
   * unbinding.
   */
  @Override public void unbind(T target) {
    target.layout_edit = null;
    target.pulltorefresh_listview = null;
    target.image_edit = null;
    target.text_edit = null;
    target.layout_content = null;
    target.layout_no_content = null;
  }
}
