/*
 * Runs a place search when the keyboard's search action fires in the fragment's search box,
 * passing the current location as an array and the raw, untrimmed box text.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import co.welvonix.welvonix.post.ShowLocationFragment;

public class LocationEditorActionListener implements TextView.OnEditorActionListener {

    final ShowLocationFragment fragment;

    public LocationEditorActionListener(ShowLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is consumed; any other action id, such as done or next, returns
        // false so the default handling still runs.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            //search places
            ShowLocationFragment.searchPlaces(fragment, ShowLocationFragment.locationToArray(fragment, ShowLocationFragment.getCurrentLocation(fragment)), ShowLocationFragment.getSearchEditText(fragment).getText().toString());
            return true;
        }
        return false;
    }

}
