/*
 * Runnable that calls EditShippingAddressActivity.hideKeyboard for the activity captured by
 * create. Because it is a Runnable, the call can be handed off and run later.
 */
package unnamed;

import co.welvonix.welvonix.home.user.address.EditShippingAddressActivity;


public final class EditAddressRunnable implements Runnable {
   private final EditShippingAddressActivity activity;

   private EditAddressRunnable(EditShippingAddressActivity editShippingAddressActivity) {
      this.activity = editShippingAddressActivity;
   }

   public static Runnable create(EditShippingAddressActivity editShippingAddressActivity) {
      return new EditAddressRunnable(editShippingAddressActivity);
   }

   @Override
   public void run() {
      EditShippingAddressActivity.hideKeyboard(this.activity);
   }
}
