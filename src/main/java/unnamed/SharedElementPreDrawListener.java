/*
 * Puts off shared-element name mapping and enter-transition targeting until the next frame is
 * about to draw. The listener detaches itself first, so it runs once. It drops the entering view
 * from the enter transition; then, if the retriever yields a view, it renames views to match the
 * name overrides and rebuilds the transition's target list around that view.
 */
package unnamed;

import android.support.v4.app.FragmentTransitionCompat21;
import android.transition.Transition;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

final public class SharedElementPreDrawListener
    implements ViewTreeObserver.OnPreDrawListener {

  final View fragmentView;
  final Transition enterTransition;
  final View enteringView;
  final FragmentTransitionCompat21.ViewRetriever viewRetriever;
  final Map nameOverrides;
  final Map renamedViews;
  final ArrayList sharedElementTargets;

  public SharedElementPreDrawListener(
      View fragmentView,
      Transition enterTransition,
      View enteringView,
      FragmentTransitionCompat21.ViewRetriever viewRetriever,
      Map nameOverrides,
      Map renamedViews,
      ArrayList sharedElementTargets
  ) {
    this.fragmentView = fragmentView;
    this.enterTransition = enterTransition;
    this.enteringView = enteringView;
    this.viewRetriever = viewRetriever;
    this.nameOverrides = nameOverrides;
    this.renamedViews = renamedViews;
    this.sharedElementTargets = sharedElementTargets;
  }

  @Override
  public boolean onPreDraw() {
    // Removed before anything else so that even the early return below leaves no listener
    // attached.
    fragmentView.getViewTreeObserver().removeOnPreDrawListener(this);

    // Remove the entering view from the transition.
    if (enterTransition != null) {
      enterTransition.removeTarget(enteringView);
    }

    View sharedElementFragmentView = viewRetriever.getView();
    if (sharedElementFragmentView == null) {
      // nothing to map
      return true;
    }

    if (!nameOverrides.isEmpty()) {
      FragmentTransitionCompat21.a(renamedViews, sharedElementFragmentView);
      // Only views whose names appear among the override values are kept, since only those can be
      // renamed.
      renamedViews.keySet().retainAll(nameOverrides.values());

      // Give each view found under an override value the name of its key
      for (Map.Entry entry : (Set<Map.Entry>) nameOverrides.entrySet()) {
        String name = (String) entry.getValue();
        View view = (View) renamedViews.get(name);
        // Example: if overrides map "hero" to "photo", the view kept under "photo" is renamed
        // "hero"; names with no view are skipped.
        if (view != null) {
          view.setTransitionName((String) entry.getKey());
        }
      }
    }

    if (enterTransition != null) {
      // Target the captured views, minus the renamed ones, plus the entering view.
      FragmentTransitionCompat21.a(sharedElementTargets, sharedElementFragmentView);
      // Renamed views are dropped from the targets, then the entering view is added back as the
      // last one.
      sharedElementTargets.removeAll(renamedViews.values());
      sharedElementTargets.add(enteringView);
      FragmentTransitionCompat21.b(enterTransition, sharedElementTargets);
    }

    // True lets the pending draw go ahead.
    return true;
  }
}
