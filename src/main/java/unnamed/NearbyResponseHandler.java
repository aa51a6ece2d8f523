/*
 * HTTP callback for the nearby-places request. On success it hides the dialog, stores the decoded
 * nearby_location list as the fragment's nearby list, refreshes the list adapter, and then sets up
 * the map and its markers. A failure only hides the dialog.
 */
package unnamed;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.PositionNearByResponse;
import co.welvonix.welvonix.post.ShowLocationFragment;
import co.welvonix.utils.Utils;

public class NearbyResponseHandler implements WelvonixHttpHandler {

    final ShowLocationFragment fragment;

    public NearbyResponseHandler(ShowLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        fragment.hideMyDialog();
        PositionNearByResponse nearByResponse = Utils.decodeJson(PositionNearByResponse.class, response);
        // The new list is stored before the adapter refresh and the map and marker steps that
        // follow.
        ShowLocationFragment.setNearbyLocations(fragment, nearByResponse.nearby_location);
        ShowLocationFragment.getNearbyAdapter(fragment).notifyDataSetChanged();
        ShowLocationFragment.setupMap(fragment);
        ShowLocationFragment.setupMarkers(fragment);
    }

    @Override
    public void onFailure(int httpStatusCode, String errMsg) {
        fragment.hideMyDialog();
    }

}
