/*
 * Binds the activity's add-address layout: bind looks up the required view by id in the given
 * source, casts it to a RelativeLayout and stores it on the target, and unbind clears that field
 * again.
 */
package co.welvonix.welvonix;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife$Finder;
import butterknife.ButterKnife$ViewBinder;

public class ShippingAddressActivity$$ViewBinder<T extends ShippingAddressActivity> implements ButterKnife$ViewBinder<T> {
  @Override
  public void bind(final ButterKnife$Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_add_address, "field 'layout_add_address'");
    target.layout_add_address = (RelativeLayout) finder.castView(view, R.id.layout_add_address, "field 'layout_add_address'");
  }

  @Override
  public void unbind(T target) {
    target.layout_add_address = null;
  }
}
