/*
 * Per-row click listener for the address list. Create binds one
 * ShippingAddressActivity.ImageAdapter and one ShippingAddress. Each tap is recorded by the
 * GrowingIO VdsAgent, then ShippingAddressActivity.onDefaultIconClick is called with that pair and
 * the tapped view.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.bean.ShippingAddress;
import co.welvonix.welvonix.home.user.address.ShippingAddressActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class ImageAdapterClickListener implements View.OnClickListener {
   private final ShippingAddressActivity.ImageAdapter adapter;
   /**
    * Fixed at creation, so a click always acts on this address, whatever the view shows later.
    */
   private final ShippingAddress address;

   private ImageAdapterClickListener(ShippingAddressActivity.ImageAdapter imageAdapter, ShippingAddress shippingAddress) {
      this.adapter = imageAdapter;
      this.address = shippingAddress;
   }

   public static View.OnClickListener create(ShippingAddressActivity.ImageAdapter imageAdapter, ShippingAddress shippingAddress) {
      return new ImageAdapterClickListener(imageAdapter, shippingAddress);
   }

   @Override
   @Instrumented
   public void onClick(View view) {
      VdsAgent.onClick(this, view);
      ShippingAddressActivity.onDefaultIconClick(this.adapter, this.address, view);
   }
}
