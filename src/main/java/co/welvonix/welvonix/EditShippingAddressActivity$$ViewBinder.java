/*
 * Binds the nine annotated view fields of EditShippingAddressActivity for ButterKnife. bind looks
 * up each id in source through the Finder, casts the view to the field's type and assigns it.
 * unbind sets the same nine fields to null, so the activity no longer holds its views after
 * unbinding.
 */
package co.welvonix.welvonix;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

public class EditShippingAddressActivity$$ViewBinder<T extends co.welvonix.welvonix.EditShippingAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView requires each view to exist in source, and the quoted field name labels the
   * error raised when one is missing.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    // The id and field description are passed twice, once for the lookup and once for the cast, so
    // both a missing view and a wrong type name the field.
    target.text_name = finder.castView((View) finder.findRequiredView(source, R.id.text_name, "field 'text_name'"), R.id.text_name, "field 'text_name'");
    target.text_phonenum = finder.castView((View) finder.findRequiredView(source, R.id.text_phonenum, "field 'text_phonenum'"), R.id.text_phonenum, "field 'text_phonenum'");
    target.text_address = finder.castView((View) finder.findRequiredView(source, R.id.text_address, "field 'text_address'"), R.id.text_address, "field 'text_address'");
    target.text_address_detail = finder.castView((View) finder.findRequiredView(source, R.id.text_address_detail, "field 'text_address_detail'"), R.id.text_address_detail, "field 'text_address_detail'");
    target.layout_default_addr = finder.castView((View) finder.findRequiredView(source, R.id.layout_default_addr, "field 'layout_default_addr'"), R.id.layout_default_addr, "field 'layout_default_addr'");
    target.layout_confirm = finder.castView((View) finder.findRequiredView(source, R.id.layout_confirm, "field 'layout_confirm'"), R.id.layout_confirm, "field 'layout_confirm'");
    target.image_default_address = finder.castView((View) finder.findRequiredView(source, R.id.image_default_address, "field 'image_default_address'"), R.id.image_default_address, "field 'image_default_address'");
    target.text_default_address = finder.castView((View) finder.findRequiredView(source, R.id.text_default_address, "field 'text_default_address'"), R.id.text_default_address, "field 'text_default_address'");
    target.text_postcode = finder.castView((View) finder.findRequiredView(source, R.id.text_postcode, "field 'text_postcode'"), R.id.text_postcode, "field 'text_postcode'");
  }

  /**
   * This must clear every field that bind set; a field missing here would keep its view
   * referenced.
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
  }
}
