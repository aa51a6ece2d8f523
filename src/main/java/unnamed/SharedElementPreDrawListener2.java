/*
 * One-shot pre-draw hook for fragment transitions. On the first pre-draw after it is registered on
 * view, it unregisters itself and passes each non-null enter, exit and shared-element transition,
 * with its view list, to FragmentTransitionCompat21.a. It then restores the transition names
 * recorded in namedViews and removes the exclusion of every hidden view and of the root view from
 * overlayTransition. Pre-draw runs after layout, so all of this happens once the views are
 * measured and placed, just before the frame is drawn.
 */
package unnamed;

import android.support.v4.app.FragmentTransitionCompat21;
import android.transition.Transition;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public final class SharedElementPreDrawListener2 implements ViewTreeObserver.OnPreDrawListener {
    final View view;
    final Transition enterTransition;
    final ArrayList enterViews;
    final Transition exitTransition;
    final ArrayList exitViews;
    final Transition sharedElementTransition;
    final ArrayList sharedElementViews;
    final Map namedViews;
    final ArrayList hiddenViews;
    final Transition overlayTransition;
    final View rootView;

    public SharedElementPreDrawListener2(final View view, final Transition enterTransition, final ArrayList enterViews,
                                         final Transition exitTransition, final ArrayList exitViews,
                                         final Transition sharedElementTransition, final ArrayList sharedElementViews,
                                         final Map namedViews, final ArrayList hiddenViews,
                                         final Transition overlayTransition, final View rootView) {
        super();
        this.view = view;
        this.enterTransition = enterTransition;
        this.enterViews = enterViews;
        this.exitTransition = exitTransition;
        this.exitViews = exitViews;
        this.sharedElementTransition = sharedElementTransition;
        this.sharedElementViews = sharedElementViews;
        this.namedViews = namedViews;
        this.hiddenViews = hiddenViews;
        this.overlayTransition = overlayTransition;
        this.rootView = rootView;
    }

    @Override
    public boolean onPreDraw() {
        // Removing itself first makes the work run only once instead of on every frame.
        view.getViewTreeObserver().removeOnPreDrawListener(this);

        if (enterTransition != null) {
            FragmentTransitionCompat21.a(enterTransition, enterViews);
        }
        if (exitTransition != null) {
            FragmentTransitionCompat21.a(exitTransition, exitViews);
        }
        if (sharedElementTransition != null) {
            FragmentTransitionCompat21.a(sharedElementTransition, sharedElementViews);
        }
        // namedViews maps transition name to view, so keys must be Strings and values Views; each
        // view gets its key set back as its transition name.
        for (final Map.Entry entry : (Set<Map.Entry>)namedViews.entrySet()) {
            final View v = (View) entry.getValue();
            v.setTransitionName((String) entry.getKey());
        }
        // namedViews, hiddenViews and overlayTransition are used unconditionally and must be
        // non-null even when the other transitions are null. excludeTarget(view, false) removes an
        // earlier exclusion, so these views take part in overlayTransition again.
        final int numViews = hiddenViews.size();
        for (int i = 0; i < numViews; i++) {
            overlayTransition.excludeTarget((View) hiddenViews.get(i), false);
        }
        overlayTransition.excludeTarget(rootView, false);
        // Returning true lets the current frame go ahead and draw.
        return true;
    }
}
