/*
 * Connects MyOrderActivity's annotated view fields to the laid-out views. bind looks up the
 * pull-to-refresh list and the empty-content layout by id and casts each to its field type, with
 * the finder reporting any missing view using the field message. unbind nulls both fields.
 */
package co.welvonix.welvonix.home.user;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyOrderActivity$$ViewBinder<T extends MyOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pulltorefresh_listview, "field 'pulltorefresh_listview'");
    target.pulltorefresh_listview = finder.castView(view, R.id.pulltorefresh_listview, "field 'pulltorefresh_listview'");
    view = finder.findRequiredView(source, R.id.layout_no_content, "field 'layout_no_content'");
    target.layout_no_content = finder.castView(view, R.id.layout_no_content, "field 'layout_no_content'");
  }

  @Override
  public void unbind(T target) {
    target.pulltorefresh_listview = null;
    target.layout_no_content = null;
  }
}
