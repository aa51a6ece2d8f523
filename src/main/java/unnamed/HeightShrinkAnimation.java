/*
 * View animation that shrinks a view's layout height from startHeight to startHeight minus
 * deltaHeight by writing the height on every frame.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class HeightShrinkAnimation extends Animation {
    final View view;
    final int startHeight;
    final int deltaHeight;

    public HeightShrinkAnimation(View view, int startHeight, int deltaHeight) {
        this.view = view;
        this.startHeight = startHeight;
        this.deltaHeight = deltaHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The int cast truncates each step: start 150 and delta 50 give 125 at interpolated time
        // 0.5 and 100 at 1.0.
        view.getLayoutParams().height = startHeight - (int) (deltaHeight * interpolatedTime);
        // Writing the params field alone does not lay the view out again, so requestLayout is
        // needed for each frame to show.
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
