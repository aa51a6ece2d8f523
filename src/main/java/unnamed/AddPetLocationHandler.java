/*
 * GPS callback for AddPetActivity. On success it logs entries 0 and 1 of the location array, so
 * the array needs at least two values, and stores the whole array in the pet parameters. Failure
 * is ignored, so the stored location stays unchanged.
 */
package unnamed;

import co.welvonix.welvonix.home.user.profile.AddPetActivity;
import co.welvonix.utils.WelvonixGpsHandler;

public class AddPetLocationHandler implements WelvonixGpsHandler {
    final AddPetActivity activity;

    public AddPetLocationHandler(AddPetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(double[] locationInfo) {
        activity.mLog("经度" + locationInfo[0]);
        activity.mLog("纬度" + locationInfo[1]);
        AddPetActivity.getPetParams(activity).location = locationInfo;
    }

    @Override
    public void onFailure() {

    }
}
