/*
 * Click listener that sends a tap to ShippingAddressActivity.onAddClick for the activity captured
 * at creation. The GrowingIO VdsAgent hook runs first, so the click is recorded before the
 * activity handles it.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.address.ShippingAddressActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class AddAddressClickListener implements View.OnClickListener {
   private final ShippingAddressActivity activity;

   private AddAddressClickListener(ShippingAddressActivity shippingAddressActivity) {
      this.activity = shippingAddressActivity;
   }

   /**
    * The constructor is private, so this is the only way to build one; it returns the plain
    * View.OnClickListener type.
    */
   public static View.OnClickListener create(ShippingAddressActivity shippingAddressActivity) {
      return new AddAddressClickListener(shippingAddressActivity);
   }

   @Override
   @Instrumented
   public void onClick(View view) {
      VdsAgent.onClick(this, view);
      ShippingAddressActivity.onAddClick(this.activity, view);
   }
}
