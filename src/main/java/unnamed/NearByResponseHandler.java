package unnamed;

import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.NearbyListResponse;
import co.welvonix.welvonix.post.NearByFragment;
import co.welvonix.utils.Utils;

/**
 * Applies a nearby-users reply to its fragment. It swaps in the new list and map users, then shows
 * or hides the list view. It builds a fresh adapter only when there are rows, and redraws the map
 * markers in every success case.
 */
public class NearByResponseHandler implements WelvonixHttpHandler {

    final NearByFragment fragment;

    public NearByResponseHandler(NearByFragment nearByFragment) {
        fragment = nearByFragment;
    }

    @Override
    public void onSuccess(String json) {
        fragment.hideMyDialog();

        NearbyListResponse response = Utils.decodeJson(NearbyListResponse.class, json);
        // The old collections are cleared before the reply's lists replace them, so no stale
        // entries remain in them.
        NearByFragment.getListItems(fragment).clear();
        NearByFragment.getMapUsers(fragment).clear();
        NearByFragment.setListItems(fragment, response.user_list);
        NearByFragment.setMapUsers(fragment, response.map_users);

        // With no users the list view is hidden and no adapter is set, but the markers below are
        // still refreshed.
        if (NearByFragment.getListItems(fragment).size() > 0) {
            NearByFragment.getListView(fragment).setVisibility(View.VISIBLE);
            NearByFragment.setAdapter(fragment, fragment.new NearByAdapter());
            NearByFragment.getListView(fragment).setAdapter(NearByFragment.getAdapter(fragment));
        } else {
            NearByFragment.getListView(fragment).setVisibility(View.GONE);
        }

        NearByFragment.refreshUserMarkers(fragment);
        NearByFragment.redrawCenterMarker(fragment);
    }

    @Override
    public void onFailure(int statusCode, String response) {
        // A failed request only closes the loading dialog and leaves the current list and markers
        // in place.
        fragment.hideMyDialog();
    }
}
