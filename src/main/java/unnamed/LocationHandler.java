/*
 * GPS callback for ShowLocationFragment. On a fix it stores a new location, binds the search
 * click, the confirm listener, the editor action, the text watcher and the background touch, and
 * requests nearby places for that location. On failure it only hides the progress dialog, so none
 * of those bindings are made.
 */
package unnamed;

import co.welvonix.welvonix.post.ShowLocationFragment;
import co.welvonix.utils.WelvonixGpsHandler;
import co.welvonix.utils.WelvonixLocation;

public class LocationHandler implements WelvonixGpsHandler {

    final ShowLocationFragment fragment;

    public LocationHandler(ShowLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(double[] latlon) {
        ShowLocationFragment.setCurrentLocation(fragment, new WelvonixLocation());
        // Index 0 of latlon is stored as longitude and index 1 as latitude, so {121.4, 31.2} gives
        // longitude 121.4.
        ShowLocationFragment.getCurrentLocation(fragment).longitude = latlon[0];
        ShowLocationFragment.getCurrentLocation(fragment).latitude = latlon[1];

        ShowLocationFragment.bindSearchClick(fragment);

        // The confirm listener is given this handler and reaches the fragment through its fragment
        // field.
        ShowLocationFragment.getAddLocationText(fragment).setOnClickListener(new LocationConfirmClickListener(this));

        ShowLocationFragment.searchNearby(fragment, ShowLocationFragment.locationToArray(fragment, ShowLocationFragment.getCurrentLocation(fragment)));

        ShowLocationFragment.bindEditorAction(fragment);
        ShowLocationFragment.bindTextWatcher(fragment);
        ShowLocationFragment.bindBackgroundTouch(fragment);
    }

    @Override
    public void onFailure() {
        fragment.hideMyDialog();
    }

}
