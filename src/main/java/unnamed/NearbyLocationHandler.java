/*
 * HTTP callback that, on success, decodes a PositionNearBy and sets the show-location result from
 * the trimmed search text, the fragment's current latitude and longitude, and the returned
 * address_id. A failure does nothing.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.PositionNearBy;
import co.welvonix.welvonix.post.ShowLocationFragment;
import co.welvonix.utils.ActivityUtils;
import co.welvonix.utils.Utils;

public class NearbyLocationHandler implements WelvonixHttpHandler {

    final ShowLocationFragment fragment;

    public NearbyLocationHandler(ShowLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // Only address_id is taken from the decoded response; the name and coordinates come from
        // the fragment.
        PositionNearBy position = Utils.decodeJson(PositionNearBy.class, response);
        ActivityUtils.setShowLocationResult(fragment.mActivity, ShowLocationFragment.getSearchEditText(fragment).getText().toString().trim(),
                ShowLocationFragment.getCurrentLocation(fragment).latitude,
                ShowLocationFragment.getCurrentLocation(fragment).longitude, position.address_id);
    }

    @Override
    public void onFailure(int httpStatusCode, String errMsg) {

    }

}
