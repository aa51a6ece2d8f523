/*
 * Defers fragment transition setup until just before the next frame is drawn. On the first
 * pre-draw it unregisters itself and, if a transition object exists, runs a fixed sequence of
 * FragmentTransitionCompat21 and BackStackRecord helpers over the shared targets list and
 * transition state. It always lets the frame draw.
 */
package unnamed;

import android.support.v4.app.BackStackRecord;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransitionCompat21;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.ArrayList;

public class FragmentTransitionPreDraw implements ViewTreeObserver.OnPreDrawListener {
         final BackStackRecord backStackRecord;
         final View view;
         final Object transitionObject;
         final ArrayList targets;
         final BackStackRecord.TransitionState state;
         final boolean reverse;
         final Fragment firstFragment;
         final Fragment secondFragment;
         
         public FragmentTransitionPreDraw(final BackStackRecord backStackRecord, final View view, final Object transitionObject, final ArrayList targets, final BackStackRecord.TransitionState state, final boolean reverse, final Fragment firstFragment, final Fragment secondFragment) {
             super();
             this.backStackRecord = backStackRecord;
             this.view = view;
             this.transitionObject = transitionObject;
             this.targets = targets;
             this.state = state;
             this.reverse = reverse;
             this.firstFragment = firstFragment;
             this.secondFragment = secondFragment;
         }
         
         @Override
         public boolean onPreDraw() {
             // The view tree calls pre-draw listeners before every frame, so removing this
             // listener first makes the work run only once.
             this.view.getViewTreeObserver().removeOnPreDrawListener(this);
             // With no transition object, the only thing that happens is the unregistration above.
             if (this.transitionObject != null) {
                 FragmentTransitionCompat21.a(this.transitionObject, this.targets);
                 // The same targets list is passed to the helper above, cleared here, and passed
                 // again below. The two helper calls therefore see it before and after clearing,
                 // as does any other holder of this list.
                 this.targets.clear();
                 final ArrayMap map = BackStackRecord.a(this.backStackRecord, this.state, this.reverse, this.firstFragment);
                 FragmentTransitionCompat21.a(this.transitionObject, this.state.nonExistentView, map, this.targets);
                 BackStackRecord.a(this.backStackRecord, map, this.state);
                 BackStackRecord.a(this.backStackRecord, this.state, this.firstFragment, this.secondFragment, this.reverse, map);
             }
             // Returning true lets the pending frame draw rather than cancelling it.
             return true;
         }
     }
