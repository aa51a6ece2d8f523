/*
 * Wraps ActivityOptions for shared-element scene transitions built from one view or from parallel
 * arrays of views and names. It gives back the Bundle to pass when starting an activity and can
 * merge in another wrapper's options.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

public class TransitionOptions {

    public static TransitionOptions makeSingleViewTransition(Activity activity, View view, String transitionName) {
        return new TransitionOptions(ActivityOptions.makeSceneTransitionAnimation(activity, view, transitionName));
    }

    public static TransitionOptions makeMultiViewTransition(Activity activity, View[] views, String[] transitionNames) {
        // A null views array leaves pairs null, which is handed to makeSceneTransitionAnimation as
        // is. transitionNames must be at least as long as views, or indexing throws.
        Pair[] pairs = null;
        if (views != null) {
            pairs = new Pair[views.length];
            for (int i = 0; i < pairs.length; i++) {
                pairs[i] = Pair.create(views[i], transitionNames[i]);
            }
        }
        return new TransitionOptions(ActivityOptions.makeSceneTransitionAnimation(activity, pairs));
    }

    private final ActivityOptions options;

    private TransitionOptions(ActivityOptions options) {
        this.options = options;
    }

    public Bundle toBundle() {
        return options.toBundle();
    }

    public void updateFrom(TransitionOptions sourceOptions) {
        // Values set in the source replace those here; values the source leaves unset are kept.
        options.update(sourceOptions.options);
    }
}
