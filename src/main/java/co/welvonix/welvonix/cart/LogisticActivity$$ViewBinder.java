/*
 * Binds the single layout_content field of LogisticActivity to the view with that id when
 * ButterKnife binds the activity, and nulls it on unbind; findRequiredView fails when the id is
 * absent.
 */
package co.welvonix.welvonix.cart;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class LogisticActivity$$ViewBinder<T extends co.welvonix.welvonix.cart.LogisticActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_content, "field 'layout_content'");
    target.layout_content = finder.castView(view, R.id.layout_content, "field 'layout_content'");
  }

  @Override
  public void unbind(T target) {
    target.layout_content = null;
  }
}
