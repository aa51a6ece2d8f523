/*
 * View animation that grows a view's layout height from startHeight to startHeight plus
 * deltaHeight by writing the height on every frame.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public final class HeightGrowAnimation extends Animation {
    final View view;
    final int startHeight;
    final int deltaHeight;

    public HeightGrowAnimation(View view, int startHeight, int deltaHeight) {
        this.view = view;
        this.startHeight = startHeight;
        this.deltaHeight = deltaHeight;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The int cast truncates each step: start 100 and delta 50 give 125 at interpolated time
        // 0.5 and 150 at 1.0.
        view.getLayoutParams().height = startHeight + (int) (deltaHeight * interpolatedTime);
        // Writing the params field alone does not lay the view out again, so requestLayout is
        // needed for each frame to show.
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
