/*
 * Click listener, built only through create, that reports the click to the GrowingIO agent and
 * then passes the adapter, the captured shipping address and the clicked view to
 * ShippingAddressActivity.onDefaultTextClick.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.ShippingAddress;
import co.welvonix.welvonix.home.user.address.ShippingAddressActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

public final class ShippingAddressEditClickListener implements View.OnClickListener {
  
  private final ShippingAddressActivity.ImageAdapter adapter;
  /**
   * Each listener is bound to one address, so the forwarded call always concerns the address that
   * was given to create.
   */
  private final ShippingAddress address;
  
  private ShippingAddressEditClickListener(ShippingAddressActivity.ImageAdapter adapter, ShippingAddress address) {
    this.adapter = adapter;
    this.address = address;
  }
  
  @Override
  @Instrumented
  public void onClick(View view) {
    VdsAgent.onClick(this, view);
    ShippingAddressActivity.onDefaultTextClick(adapter, address, view);
  }
  
  public static View.OnClickListener create(ShippingAddressActivity.ImageAdapter adapter, ShippingAddress address) {
    return new ShippingAddressEditClickListener(adapter, address);
  }
}
