/*
 * Binds the cancel and confirm text views of the accept-order screen onto OrderAcceptActivity and
 * clears both on unbind. Both lookups are required, so bind fails if either id is missing from the
 * layout.
 */
package co.welvonix.welvonix.home.mall.order;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class OrderAcceptActivity$$ViewBinder<T extends co.welvonix.welvonix.home.mall.order.OrderAcceptActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_cancel, "field 'text_cancel'");
    target.text_cancel = finder.castView(view, R.id.text_cancel, "field 'text_cancel'");
    view = finder.findRequiredView(source, R.id.text_confirm, "field 'text_confirm'");
    target.text_confirm = finder.castView(view, R.id.text_confirm, "field 'text_confirm'");
  }

  @Override
  public void unbind(T target) {
    // Once these are null, the activity must not use the buttons until it is bound again.
    target.text_cancel = null;
    target.text_confirm = null;
  }
}
