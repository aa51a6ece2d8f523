/*
 * Fills the seven view fields of one list row's ViewHolder from the row view passed as source, and
 * sets them to null on unbind. The ViewHolder constructor calls ButterKnife.bind(this, view), so
 * the source here is an inflated list_shipping_address row, not an activity. A row layout missing
 * any of the seven ids fails at that call, with the field name in the message.
 */
package co.welvonix.welvonix.home.user.address;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.welvonix.welvonix.R;

public class ShippingAddressActivity$ImageAdapter$ViewHolder$$ViewBinder<T extends ShippingAddressActivity.ImageAdapter.ViewHolder> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_address, "field 'text_address'");
    target.text_address = finder.castView(view, R.id.text_address, "field 'text_address'");
    view = finder.findRequiredView(source, R.id.text_user_name, "field 'text_user_name'");
    target.text_user_name = finder.castView(view, R.id.text_user_name, "field 'text_user_name'");
    view = finder.findRequiredView(source, R.id.text_user_phone, "field 'text_user_phone'");
    target.text_user_phone = finder.castView(view, R.id.text_user_phone, "field 'text_user_phone'");
    view = finder.findRequiredView(source, R.id.image_default_address, "field 'image_default_address'");
    target.image_default_address = finder.castView(view, R.id.image_default_address, "field 'image_default_address'");
    view = finder.findRequiredView(source, R.id.text_default_address, "field 'text_default_address'");
    target.text_default_address = finder.castView(view, R.id.text_default_address, "field 'text_default_address'");
    view = finder.findRequiredView(source, R.id.text_edit, "field 'text_edit'");
    target.text_edit = finder.castView(view, R.id.text_edit, "field 'text_edit'");
    view = finder.findRequiredView(source, R.id.text_delete, "field 'text_delete'");
    target.text_delete = finder.castView(view, R.id.text_delete, "field 'text_delete'");
  }

  /**
   * Clears the same seven fields that bind set, leaving the holder with no references to the row's
   * views.
   */
  @Override public void unbind(T target) {
    target.text_address = null;
    target.text_user_name = null;
    target.text_user_phone = null;
    target.image_default_address = null;
    target.text_default_address = null;
    target.text_edit = null;
    target.text_delete = null;
  }
}
