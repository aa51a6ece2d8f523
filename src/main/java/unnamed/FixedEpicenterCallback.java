/*
 * Transition epicenter callback that reports the same Rect for every transition. The Rect is held
 * by reference, so later edits to it are seen.
 */
package unnamed;

import android.graphics.Rect;
import android.transition.Transition;

public final class FixedEpicenterCallback extends Transition.EpicenterCallback {

   final Rect rect;


   public FixedEpicenterCallback(Rect rect) {
      this.rect = rect;
   }

   @Override
   public Rect onGetEpicenter(Transition transition) {
      return this.rect;
   }
}
