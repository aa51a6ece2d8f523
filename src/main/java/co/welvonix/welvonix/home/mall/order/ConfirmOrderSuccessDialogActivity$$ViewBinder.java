/*
 * Looks up the three views of the order-success dialog and stores them on the target activity's
 * fields, and sets those fields back to null on unbind. findRequiredView fails when an id is
 * absent from the inflated layout, and castView converts each view to the type of the field it is
 * assigned to.
 */
package co.welvonix.welvonix.home.mall.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class ConfirmOrderSuccessDialogActivity$$ViewBinder<T extends co.welvonix.welvonix.home.mall.order.ConfirmOrderSuccessDialogActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_comment, "field 'textComment'");
    target.textComment = finder.castView(view, R.id.text_comment, "field 'textComment'");
    view = finder.findRequiredView(source, R.id.image_close, "field 'imageClose'");
    target.imageClose = finder.castView(view, R.id.image_close, "field 'imageClose'");
    view = finder.findRequiredView(source, R.id.text_tip, "field 'textTip'");
    target.textTip = finder.castView(view, R.id.text_tip, "field 'textTip'");
  }

  @Override
  public void unbind(T target) {
    // After this the activity must not touch these views again until bind runs once more.
    target.textComment = null;
    target.imageClose = null;
    target.textTip = null;
  }
}
