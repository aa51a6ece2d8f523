/*
 * ButterKnife binder for the activity rows of MenggeTopicDetailFragment.BuyAdapter. It is found by
 * its name when the ViewHolder calls ButterKnife.bind. bind looks up the countdown view and the
 * product container in the inflated row and stores them in the holder's public fields, and unbind
 * clears those fields.
 */
package co.welvonix.welvonix.home.mall;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;
import co.welvonix.view.CountDownView;

public class MenggeTopicDetailFragment$BuyAdapter$ViewHolder$$ViewBinder<T extends MenggeTopicDetailFragment.BuyAdapter.ViewHolder>
      implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at once when the layout lacks this id, so a row layout without it
    // cannot be bound silently.
    view = finder.findRequiredView(source, R.id.countdownview, "field 'countDownView'");
    target.countDownView = finder.castView(view, R.id.countdownview, "field 'countDownView'");
    view = finder.findRequiredView(source, R.id.layout_product, "field 'layout_product'");
    target.layout_product = finder.castView(view, R.id.layout_product, "field 'layout_product'");
  }

  @Override public void unbind(T target) {
    target.countDownView = null;
    target.layout_product = null;
  }
}
