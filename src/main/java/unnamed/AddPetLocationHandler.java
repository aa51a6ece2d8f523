package unnamed;

import co.welvonix.welvonix.home.user.profile.AddPetActivity;
import co.welvonix.utils.WelvonixGpsHandler;

/**
 * GPS callback that stores the location array on the pet params; failure leaves the location
 * unchanged.
 */
public class AddPetLocationHandler implements WelvonixGpsHandler {
    final AddPetActivity activity;

    public AddPetLocationHandler(AddPetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(double[] d) {
        // Index 0 is logged as longitude and index 1 as latitude.
        activity.mLog("经度" + d[0]);
        activity.mLog("纬度" + d[1]);
        AddPetActivity.getPetParams(activity).location = d;
    }

    @Override
    public void onFailure() {

    }
}
