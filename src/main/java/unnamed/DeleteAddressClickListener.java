/*
 * Click listener that records the tap with the GrowingIO VdsAgent, then passes the captured
 * activity and the tapped view to EditShippingAddressActivity.toggleDefault.
 */
package unnamed;

import android.view.View;

import co.welvonix.welvonix.home.user.address.EditShippingAddressActivity;

import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;


public final class DeleteAddressClickListener implements View.OnClickListener {
   private final EditShippingAddressActivity activity;

   private DeleteAddressClickListener(EditShippingAddressActivity editShippingAddressActivity) {
      this.activity = editShippingAddressActivity;
   }

   /**
    * The constructor is private, so this is the only factory; it returns the plain interface type.
    */
   public static View.OnClickListener create(EditShippingAddressActivity editShippingAddressActivity) {
      return new DeleteAddressClickListener(editShippingAddressActivity);
   }

   @Override
   @Instrumented
   public void onClick(View view) {
      VdsAgent.onClick(this, view);
      EditShippingAddressActivity.toggleDefault(this.activity, view);
   }
}
