/*
 * Connects each view field of an EditShippingAddressActivity to its view in the layout, and
 * disconnects them again, through ButterKnife's ViewBinder contract. bind looks up each id in the
 * source with findRequiredView, so a layout missing any of the ten views fails at bind time with
 * the quoted field name in its message. It then casts each view to the field's declared type with
 * castView. unbind sets the same fields to null, and bind must run before any of them is read.
 */
package co.welvonix.welvonix.home.user.address;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.welvonix.welvonix.R;

public class EditShippingAddressActivity$$ViewBinder<T extends EditShippingAddressActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines follows one pattern: look up the required view, then cast and assign it.
    // The description string only names the field in error messages.
    view = finder.findRequiredView(source, R.id.text_name, "field 'text_name'");
    target.text_name = finder.castView(view, R.id.text_name, "field 'text_name'");
    view = finder.findRequiredView(source, R.id.text_phonenum, "field 'text_phonenum'");
    target.text_phonenum = finder.castView(view, R.id.text_phonenum, "field 'text_phonenum'");
    view = finder.findRequiredView(source, R.id.text_address, "field 'text_address'");
    target.text_address = finder.castView(view, R.id.text_address, "field 'text_address'");
    view = finder.findRequiredView(source, R.id.text_address_detail, "field 'text_address_detail'");
    target.text_address_detail = finder.castView(view, R.id.text_address_detail, "field 'text_address_detail'");
    view = finder.findRequiredView(source, R.id.layout_default_addr, "field 'layout_default_addr'");
    target.layout_default_addr = finder.castView(view, R.id.layout_default_addr, "field 'layout_default_addr'");
    view = finder.findRequiredView(source, R.id.layout_confirm, "field 'layout_confirm'");
    target.layout_confirm = finder.castView(view, R.id.layout_confirm, "field 'layout_confirm'");
    view = finder.findRequiredView(source, R.id.image_default_address, "field 'image_default_address'");
    target.image_default_address = finder.castView(view, R.id.image_default_address, "field 'image_default_address'");
    view = finder.findRequiredView(source, R.id.text_default_address, "field 'text_default_address'");
    target.text_default_address = finder.castView(view, R.id.text_default_address, "field 'text_default_address'");
    view = finder.findRequiredView(source, R.id.text_postcode, "field 'text_postcode'");
    target.text_postcode = finder.castView(view, R.id.text_postcode, "field 'text_postcode'");
    view = finder.findRequiredView(source, R.id.layout_complete_tip, "field 'layout_complete_tip'");
    target.layout_complete_tip = finder.castView(view, R.id.layout_complete_tip, "field 'layout_complete_tip'");
  }

  /**
   * Clears exactly the fields that bind assigned, so a field added to bind must also be added
   * here.
   */
  @Override public void unbind(T target) {
    target.text_name = null;
    target.text_phonenum = null;
    target.text_address = null;
    target.text_address_detail = null;
    target.layout_default_addr = null;
    target.layout_confirm = null;
    target.image_default_address = null;
    target.text_default_address = null;
    target.text_postcode = null;
    target.layout_complete_tip = null;
  }
}
