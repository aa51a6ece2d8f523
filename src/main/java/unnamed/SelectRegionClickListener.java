/*
 * Click listener that records the tap with the GrowingIO VdsAgent, then calls
 * EditShippingAddressActivity.selectAddress with the captured activity and the tapped view.
 * Instances come only from create, as the constructor is private.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.address.EditShippingAddressActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class SelectRegionClickListener implements View.OnClickListener {
   private final EditShippingAddressActivity activity;

   private SelectRegionClickListener(EditShippingAddressActivity editShippingAddressActivity) {
      this.activity = editShippingAddressActivity;
   }

   public static View.OnClickListener create(EditShippingAddressActivity editShippingAddressActivity) {
      return new SelectRegionClickListener(editShippingAddressActivity);
   }

   @Override
   @Instrumented
   public void onClick(View view) {
      VdsAgent.onClick(this, view);
      EditShippingAddressActivity.selectAddress(this.activity, view);
   }
}
