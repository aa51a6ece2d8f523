/*
 * Hands a fragment's view to the support library's Lollipop transition code through its
 * ViewRetriever callback, so the view is looked up when the transition asks for it.
 */
package unnamed;

import android.support.v4.app.BackStackRecord;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransitionCompat21;
import android.view.View;

public class FragmentViewRetriever implements FragmentTransitionCompat21.ViewRetriever {

    final BackStackRecord record;
    final Fragment fragment;

    public FragmentViewRetriever(BackStackRecord record, Fragment fragment) {
        this.record = record;
        this.fragment = fragment;
    }

    @Override
    public View getView() {
        // Returns null when the fragment has no view yet or its view has been destroyed.
        return fragment.getView();
    }
}
