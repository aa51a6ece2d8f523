/*
 * Connects the six views of the count-down layout to CountDownView's fields and disconnects them
 * again. bind looks each id up in the source through the finder, which fails with an error naming
 * the field when the id is absent or the view has another type. unbind nulls the same fields so
 * the target stops holding the views.
 */
package co.welvonix.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class CountDownView$$ViewBinder<T extends CountDownView> implements ButterKnife.ViewBinder<T> {
  /**
   * ButterKnife.bind(this) in CountDownView reaches this method after the layout is inflated, so
   * every id must exist in that layout.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_count, "field 'image_count'");
    target.image_count = (ImageView) finder.castView(view, R.id.image_count, "field 'image_count'");
    view = finder.findRequiredView(source, R.id.text_count, "field 'text_count'");
    target.text_count = (TextView) finder.castView(view, R.id.text_count, "field 'text_count'");
    view = finder.findRequiredView(source, R.id.layout_count, "field 'layout_count'");
    target.layout_count = (LinearLayout) finder.castView(view, R.id.layout_count, "field 'layout_count'");
    view = finder.findRequiredView(source, R.id.text_hour, "field 'text_hour'");
    target.text_hour = (TextView) finder.castView(view, R.id.text_hour, "field 'text_hour'");
    view = finder.findRequiredView(source, R.id.text_minute, "field 'text_minute'");
    target.text_minute = (TextView) finder.castView(view, R.id.text_minute, "field 'text_minute'");
    view = finder.findRequiredView(source, R.id.text_second, "field 'text_second'");
    target.text_second = (TextView) finder.castView(view, R.id.text_second, "field 'text_second'");
  }

  @Override public void unbind(T target) {
    target.image_count = null;
    target.text_count = null;
    target.layout_count = null;
    target.text_hour = null;
    target.text_minute = null;
    target.text_second = null;
  }
}
