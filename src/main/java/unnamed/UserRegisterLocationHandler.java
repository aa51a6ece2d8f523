/*
 * Receives the GPS result on the user-register screen. It logs both coordinates and stores the
 * array on the user being registered.
 */
package unnamed;

import co.welvonix.welvonix.account.UserRegisterActivity;
import co.welvonix.utils.WelvonixGpsHandler;

public class UserRegisterLocationHandler implements WelvonixGpsHandler {

    final UserRegisterActivity activity;

    public UserRegisterLocationHandler(UserRegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(double[] location) {
        // Index 0 is logged as longitude (经度) and index 1 as latitude (纬度), so the array needs at
        // least two entries.
        activity.mLog("经度" + location[0]);
        activity.mLog("纬度" + location[1]);
        // The array is stored by reference on the user, not copied.
        UserRegisterActivity.getUser(activity).location = location;
    }

    @Override
    public void onFailure() {

    }

}
