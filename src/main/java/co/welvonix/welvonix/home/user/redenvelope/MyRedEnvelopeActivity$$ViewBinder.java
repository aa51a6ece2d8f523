/*
 * Binds the four annotated views of MyRedEnvelopeActivity by looking each one up by id in the
 * source, casting it to the field's type and storing it on the target. Unbind clears the same four
 * fields so the activity no longer holds the views.
 */
package co.welvonix.welvonix.home.user.redenvelope;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

public class MyRedEnvelopeActivity$$ViewBinder<T extends MyRedEnvelopeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, and the quoted field name is what the error names if the id is
    // missing or the view has another type.
    view = finder.findRequiredView(source, R.id.pulltorefresh_listview, "field 'pulltorefresh_listview'");
    target.pulltorefresh_listview = (PullToRefreshListView) finder.castView(view, R.id.pulltorefresh_listview, "field 'pulltorefresh_listview'");
    view = finder.findRequiredView(source, R.id.layout_no_content, "field 'layout_no_content'");
    target.layout_no_content = (RelativeLayout) finder.castView(view, R.id.layout_no_content, "field 'layout_no_content'");
    view = finder.findRequiredView(source, R.id.layout_recommend, "field 'layout_recommend'");
    target.layout_recommend = (RelativeLayout) finder.castView(view, R.id.layout_recommend, "field 'layout_recommend'");
    view = finder.findRequiredView(source, R.id.layout_exchange_red, "field 'layout_exchange_red'");
    target.layout_exchange_red = (RelativeLayout) finder.castView(view, R.id.layout_exchange_red, "field 'layout_exchange_red'");
  }

  @Override public void unbind(T target) {
    target.pulltorefresh_listview = null;
    target.layout_no_content = null;
    target.layout_recommend = null;
    target.layout_exchange_red = null;
  }
}
