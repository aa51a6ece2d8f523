/*
 * Connects the nine views of the cancel-order screen to OrderCancelActivity: two reason rows, each
 * with a label and a check image, the free-text reason field, and the confirm and cancel buttons.
 * Every lookup is required, so a layout that lacks any of these ids makes bind fail. castView
 * gives each view the type of its field, which is LinearLayout, TextView, ImageView or EditText as
 * declared in the activity. unbind sets all nine fields back to null.
 */
package co.welvonix.welvonix.home.mall.order;

import android.view.View;

import butterknife.ButterKnife;

import co.welvonix.welvonix.R;

public class OrderCancelActivity$$ViewBinder<T extends co.welvonix.welvonix.home.mall.order.OrderCancelActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field name only names the field in the message if the lookup fails.
    view = finder.findRequiredView(source, R.id.layout_wrong_product, "field 'layout_wrong_product'");
    target.layout_wrong_product = finder.castView(view, R.id.layout_wrong_product, "field 'layout_wrong_product'");
    view = finder.findRequiredView(source, R.id.text_wrong_product, "field 'text_wrong_product'");
    target.text_wrong_product = finder.castView(view, R.id.text_wrong_product, "field 'text_wrong_product'");
    view = finder.findRequiredView(source, R.id.image_wrong_product, "field 'image_wrong_product'");
    target.image_wrong_product = finder.castView(view, R.id.image_wrong_product, "field 'image_wrong_product'");
    view = finder.findRequiredView(source, R.id.layout_wrong_shipment, "field 'layout_wrong_shipment'");
    target.layout_wrong_shipment = finder.castView(view, R.id.layout_wrong_shipment, "field 'layout_wrong_shipment'");
    view = finder.findRequiredView(source, R.id.text_wrong_shipment, "field 'text_wrong_shipment'");
    target.text_wrong_shipment = finder.castView(view, R.id.text_wrong_shipment, "field 'text_wrong_shipment'");
    view = finder.findRequiredView(source, R.id.image_wrong_shipment, "field 'image_wrong_shipment'");
    target.image_wrong_shipment = finder.castView(view, R.id.image_wrong_shipment, "field 'image_wrong_shipment'");
    view = finder.findRequiredView(source, R.id.text_other, "field 'text_other'");
    target.text_other = finder.castView(view, R.id.text_other, "field 'text_other'");
    view = finder.findRequiredView(source, R.id.text_confirm, "field 'text_confirm'");
    target.text_confirm = finder.castView(view, R.id.text_confirm, "field 'text_confirm'");
    view = finder.findRequiredView(source, R.id.text_cancel, "field 'text_cancel'");
    target.text_cancel = finder.castView(view, R.id.text_cancel, "field 'text_cancel'");
  }

  @Override
  public void unbind(T target) {
    // The activity must not touch any of these views after this until it is bound again.
    target.layout_wrong_product = null;
    target.text_wrong_product = null;
    target.image_wrong_product = null;
    target.layout_wrong_shipment = null;
    target.text_wrong_shipment = null;
    target.image_wrong_shipment = null;
    target.text_other = null;
    target.text_confirm = null;
    target.text_cancel = null;
  }
}
