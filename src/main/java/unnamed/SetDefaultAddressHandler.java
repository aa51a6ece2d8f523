/*
 * On a successful set-default request, clears is_default on every listed address, marks the chosen
 * one and redraws the list. It then stores the new default_address id in the user info saved on
 * the application. Both outcomes hide the dialog.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.ShippingAddress;
import co.welvonix.welvonix.home.user.address.ShippingAddressActivity;

public class SetDefaultAddressHandler implements WelvonixHttpHandler {

    private final ShippingAddressActivity activity;
    private final ShippingAddress address;

    public SetDefaultAddressHandler(ShippingAddressActivity activity, ShippingAddress address) {
        this.activity = activity;
        this.address = address;
    }

    @Override
    public void onSuccess(String responseString) {
        for(int i = 0; i< ShippingAddressActivity.getAddresses(activity).size(); i++) {
            ShippingAddress tmpAddress = ShippingAddressActivity.getAddresses(activity).get(i);
            if(tmpAddress.is_default== 1) {
                tmpAddress.is_default = 0;
            }
        }
        // Set after the loop, so it stays 1 even if this object is one of the listed entries the
        // loop just cleared.
        address.is_default = 1;
        ShippingAddressActivity.getAdapter(activity).notifyDataSetChanged();
        activity.getMyInfo().default_address = address.address_id;
        activity.getWelvonixApplication().setMyInfo(activity.getMyInfo());
        activity.hideMyDialog();
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        activity.hideMyDialog();
    }

}
