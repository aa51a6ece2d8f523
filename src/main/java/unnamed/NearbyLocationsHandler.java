/*
 * HTTP callback for a place search: it hides the progress dialog, stores the decoded
 * nearby_location list as the fragment's search results, and then shows either the result list or
 * the no-results text.
 */
package unnamed;

import android.view.View;

import co.welvonix.httpmodule.WelvonixHttpHandler;
import co.welvonix.httpmodule.bean.PositionNearByResponse;
import co.welvonix.welvonix.post.ShowLocationFragment;
import co.welvonix.utils.Utils;

public class NearbyLocationsHandler implements WelvonixHttpHandler {

    final ShowLocationFragment fragment;

    public NearbyLocationsHandler(ShowLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String response) {
        // The dialog is hidden first in both callbacks, before the response is parsed.
        fragment.hideMyDialog();
        PositionNearByResponse nearByResponse = Utils.decodeJson(PositionNearByResponse.class, response);
        ShowLocationFragment.setSearchResults(fragment, nearByResponse.nearby_location);

        // A list that passes Utils.isCollectionNotNull makes the scroll visible and fills the list
        // layout from the results; otherwise the scroll is hidden and the no-results text is
        // shown.
        if (Utils.isCollectionNotNull(ShowLocationFragment.getSearchResults(fragment))) {
            ShowLocationFragment.getSearchResultNullText(fragment).setVisibility(View.GONE);
            ShowLocationFragment.getSearchScroll(fragment).setVisibility(View.VISIBLE);
            ShowLocationFragment.addSearchResultViews(fragment, ShowLocationFragment.getSearchListLayout(fragment));
        } else {
            ShowLocationFragment.getSearchScroll(fragment).setVisibility(View.GONE);
            ShowLocationFragment.getSearchResultNullText(fragment).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(int httpStatusCode, String errMsg) {
        fragment.hideMyDialog();
    }

}
