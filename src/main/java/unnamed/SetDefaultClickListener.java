/*
 * Click listener that records the tap with the GrowingIO VdsAgent, then calls
 * EditShippingAddressActivity.onConfirmClick with the captured activity and the tapped view.
 * Create is its only factory, since the constructor is private.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.address.EditShippingAddressActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class SetDefaultClickListener implements View.OnClickListener {
   private final EditShippingAddressActivity activity;

   private SetDefaultClickListener(EditShippingAddressActivity editShippingAddressActivity) {
      this.activity = editShippingAddressActivity;
   }

   public static View.OnClickListener create(EditShippingAddressActivity editShippingAddressActivity) {
      return new SetDefaultClickListener(editShippingAddressActivity);
   }

   @Override
   @Instrumented
   public void onClick(View view) {
      VdsAgent.onClick(this, view);
      EditShippingAddressActivity.onConfirmClick(this.activity, view);
   }
}
