/*
 * Gives a transition its epicenter, derived once from the holder's epicenter and then cached.
 */
package unnamed;

import android.graphics.Rect;
import android.support.v4.app.FragmentTransitionCompat21;
import android.transition.Transition;

public final class ViewEpicenterCallback extends Transition.EpicenterCallback {
    private Rect epicenter;
    final FragmentTransitionCompat21.EpicenterView view;

    public ViewEpicenterCallback(FragmentTransitionCompat21.EpicenterView epicenterview) {
        super();
        view = epicenterview;
    }

    @Override
    public Rect onGetEpicenter(Transition transition) {
        // Returns null until the holder has an epicenter; after the first conversion, later
        // changes to the holder are ignored.
        if (epicenter == null && view.epicenter != null) {
            epicenter = FragmentTransitionCompat21.b(view.epicenter);
        }
        return epicenter;
    }
}
