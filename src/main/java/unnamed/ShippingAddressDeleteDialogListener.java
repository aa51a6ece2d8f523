/*
 * Dialog handler tied to one shipping address. Confirming asks the owning activity, reached
 * through the adapter, to delete that address by its address_id, and cancelling does nothing.
 */
package unnamed;

import co.welvonix.httpmodule.bean.ShippingAddress;
import co.welvonix.listeners.WelvonixDialogClickListener;
import co.welvonix.welvonix.home.user.address.ShippingAddressActivity;

public class ShippingAddressDeleteDialogListener implements WelvonixDialogClickListener {

    final ShippingAddressActivity.ImageAdapter adapter;
    final ShippingAddress address;

    public ShippingAddressDeleteDialogListener(ShippingAddressActivity.ImageAdapter adapter, ShippingAddress address) {
        this.adapter = adapter;
        this.address = address;
    }

    @Override
    public void onConfirmClick(int taskId) {
        // The taskId argument plays no part here.
        ShippingAddressActivity.deleteAddress(adapter.activity, address.address_id);
    }

    @Override
    public void onCancelClick(int taskId) {

    }
}
