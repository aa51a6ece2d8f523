/*
 * Completes saving an address from the edit screen, for both editing and adding. In edit mode, the
 * matching entry in the shared shipping-address list gets the edited fields copied in and is
 * flagged is_new. When adding, the decoded response is inserted at the head of that list. In both
 * modes the user's default_address follows the is_default choice. The raw response is then
 * returned as the "address" extra with RESULT_OK, and the activity finishes. Failure only hides
 * the dialog.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.ShippingAddress;
import co.welvonix.welvonix.home.user.address.EditShippingAddressActivity;

public class SaveAddressHandler implements WelvonixHttpHandler {

    private final EditShippingAddressActivity activity;

    public SaveAddressHandler(EditShippingAddressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String responseString) {
        activity.hideMyDialog();
        ShippingAddress address = activity.decodeJson(ShippingAddress.class, responseString);
        if(EditShippingAddressActivity.isEditMode(activity)) {
            for(int i=0;i<activity.getMyShippingAddress().size();i++) {
                ShippingAddress tmpAddress = activity.getMyShippingAddress().get(i);
                // Matches on the edited address's id; only the first match is updated, and if
                // nothing matches the list is left unchanged.
                if(tmpAddress.address_id.equals(EditShippingAddressActivity.getAddress(activity).address_id)) {
                    tmpAddress.user_phonenum = EditShippingAddressActivity.getAddress(activity).user_phonenum;
                    tmpAddress.user_address = EditShippingAddressActivity.getAddress(activity).user_address;
                    tmpAddress.user_name = EditShippingAddressActivity.getAddress(activity).user_name;
                    tmpAddress.is_default = EditShippingAddressActivity.getAddress(activity).is_default;
                    tmpAddress.is_new = true;
                    break;
                }
            }
            // An is_default of 1 makes this address the default. Otherwise the default is cleared
            // to an empty string only when isDefaultAddress is set, and left alone when it is not.
            if(EditShippingAddressActivity.getAddress(activity).is_default==1) {
                activity.getMyInfo().default_address = EditShippingAddressActivity.getAddress(activity).address_id;
                activity.getWelvonixApplication().setMyInfo(activity.getMyInfo());
            } else if(activity.isDefaultAddress) {
                activity.getMyInfo().default_address = "";
                activity.getWelvonixApplication().setMyInfo(activity.getMyInfo());
            }
        } else {
            if(EditShippingAddressActivity.getAddress(activity).is_default==1) {
                // Takes the id from the decoded response, not from the locally held address.
                activity.getMyInfo().default_address = address.address_id;
                activity.getWelvonixApplication().setMyInfo(activity.getMyInfo());
            } else if(activity.isDefaultAddress) {
                activity.getMyInfo().default_address = "";
                activity.getWelvonixApplication().setMyInfo(activity.getMyInfo());
            }
            activity.getMyShippingAddress().add(0, address);
        }
        Intent intent = new Intent();
        intent.putExtra("address", responseString);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void onFailure(int statusCode, String responseString) {
        activity.hideMyDialog();
    }
}
