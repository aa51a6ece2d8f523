/*
 * HTTP callback for a shipping-address list request. On either outcome it first ends the refresh
 * indicator and hides the progress dialog. On success it decodes the response into a
 * ShippingAddressList, stores the list on the activity, passes it to setAddresses and redraws the
 * adapter.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.ShippingAddressList;
import co.welvonix.welvonix.home.user.address.ShippingAddressActivity;

public class AddressListHandler implements WelvonixHttpHandler {

    private final ShippingAddressActivity activity;
    private final boolean refresh;

    public AddressListHandler(ShippingAddressActivity activity, boolean refresh) {
        this.activity = activity;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(String responseString) {
        activity.onRefreshComplete(refresh);
        activity.hideMyDialog();
        ShippingAddressList list = activity.decodeJson(ShippingAddressList.class, responseString);
        activity.setMyShippingAddress(list.address_list);
        // Reads the list back through getMyShippingAddress, so setAddresses gets the list just
        // stored before the adapter is told to redraw.
        ShippingAddressActivity.setAddresses(activity, activity.getMyShippingAddress());
        ShippingAddressActivity.getAdapter(activity).notifyDataSetChanged();
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        activity.onRefreshComplete(refresh);
        activity.hideMyDialog();
        activity.showNoNetwork();
        if(refresh) {
            activity.showNoNetwork();
        }
    }
}
