package co.welvonix.welvonix.home.mall.order;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

/**
 * Binds listMain to R.id.list_main; a missing view throws because findRequiredView is used.
 */
public class UnevaluatedOrderListActivity$$ViewBinder<T extends UnevaluatedOrderListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_main, "field 'listMain'");
    target.listMain = finder.castView(view, R.id.list_main, "field 'listMain'");
  }

  @Override public void unbind(T target) {
    // Clears the reference so an unbound activity does not keep its list view.
    target.listMain = null;
  }
}
