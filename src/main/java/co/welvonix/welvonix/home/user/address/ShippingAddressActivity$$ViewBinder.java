/*
 * Binds the single add-address row of ShippingAddressActivity through ButterKnife. bind looks up
 * the required view and casts it into layout_add_address, and unbind sets that field back to null.
 */
package co.welvonix.welvonix.home.user.address;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import co.welvonix.welvonix.R;

public class ShippingAddressActivity$$ViewBinder<T extends ShippingAddressActivity> implements ViewBinder<T> {
  @Override public void bind(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_add_address, "field 'layout_add_address'");
    target.layout_add_address = finder.castView(view, R.id.layout_add_address, "field 'layout_add_address'");
  }

  @Override public void unbind(T target) {
    target.layout_add_address = null;
  }
}
