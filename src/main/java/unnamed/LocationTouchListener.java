/*
 * Background touch handler for the location fragment: while the search panel is shown, a touch
 * hides it and is consumed, and otherwise false is returned so the touch passes on.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import co.welvonix.welvonix.post.ShowLocationFragment;

public class LocationTouchListener implements View.OnTouchListener {

    final ShowLocationFragment fragment;

    public LocationTouchListener(ShowLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (ShowLocationFragment.isSearchShown(fragment)) {
            ShowLocationFragment.hideSearchPanel(fragment);
            return true;
        }
        return false;
    }

}
