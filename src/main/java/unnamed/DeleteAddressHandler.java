/*
 * Finishes an address deletion on the address list screen. On success it shows a toast and removes
 * the first list entry whose address_id matches. If the deleted address was the user's default, it
 * first moves the default to a replacement; then it redraws the list. Either outcome hides the
 * dialog.
 */
package unnamed;

import android.widget.Toast;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.ShippingAddress;
import co.welvonix.welvonix.R;
import co.welvonix.welvonix.home.user.address.ShippingAddressActivity;

import com.growingio.android.sdk.agent.VdsAgent;

public class DeleteAddressHandler implements WelvonixHttpHandler {

    private final ShippingAddressActivity activity;
    private final String addressId;

    public DeleteAddressHandler(ShippingAddressActivity activity, String addressId) {
        this.activity = activity;
        this.addressId = addressId;
    }

    @Override
    public void onSuccess(String responseString) {
        Toast toast = Toast.makeText(activity.context, R.string.delete_address_success, Toast.LENGTH_SHORT);
        if (toast instanceof Toast) {
            VdsAgent.showToast(toast);
        } else {
            toast.show();
        }

        // Linear scan; the break after remove stops the loop at the first match, so the index
        // shift caused by remove never reaches a later iteration.
        for (int i = 0; i < ShippingAddressActivity.getAddresses(activity).size(); i++) {
            ShippingAddress tmpAddress = ShippingAddressActivity.getAddresses(activity).get(i);
            if (tmpAddress.address_id.equals(addressId)) {
                if (activity.getMyInfo().default_address.equals(addressId)) {
                    // findReplacementDefault runs before the entry is removed, so the list it sees
                    // still holds the deleted address; the changed info is then saved on the
                    // application.
                    activity.getMyInfo().default_address = ShippingAddressActivity.findReplacementDefault(activity, addressId);
                    activity.getWelvonixApplication().setMyInfo(activity.getMyInfo());
                }
                ShippingAddressActivity.getAddresses(activity).remove(i);
                break;
            }
        }
        ShippingAddressActivity.getAdapter(activity).notifyDataSetChanged();
        activity.hideMyDialog();
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        activity.hideMyDialog();
    }

}
