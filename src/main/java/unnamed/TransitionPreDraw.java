/*
 * Waits for the next pre-draw pass on a view, unregisters itself, and then calls BackStackRecord.a
 * with the record, transition state, mode and transition object captured in the constructor.
 */
package unnamed;

import android.support.v4.app.BackStackRecord;
import android.view.View;
import android.view.ViewTreeObserver;

public class TransitionPreDraw implements ViewTreeObserver.OnPreDrawListener {
         final BackStackRecord backStackRecord;
         final BackStackRecord.TransitionState state;
         final Object transitionObject;
         final int transitionMode;
         final View view;

         public TransitionPreDraw(
                 final BackStackRecord backStackRecord,
                 final View view,
                 final BackStackRecord.TransitionState state,
                 final int transitionMode,
                 final Object transitionObject) {
             super();
             this.backStackRecord = backStackRecord;
             this.view = view;
             this.state = state;
             this.transitionMode = transitionMode;
             this.transitionObject = transitionObject;
         }

         public boolean onPreDraw() {
             // Pre-draw listeners are called before every frame, so unregistering first keeps the
             // call below to a single run.
             this.view.getViewTreeObserver().removeOnPreDrawListener(this);
             BackStackRecord.a(this.backStackRecord, this.state, this.transitionMode, this.transitionObject);
             // Returning true lets the pending frame draw rather than cancelling it.
             return true;
         }
     }
