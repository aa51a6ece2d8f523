/*
 * Shrinks a row's height linearly from its measured height to zero over the animation, then hides
 * the row. willChangeBounds returns true because the layout height changes.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation extends Animation {
    final UnbanConfirmListener parent;
    final View view;
    final int startHeight;

    CollapseAnimation(UnbanConfirmListener parent, View view, int height) {
        super();
        this.parent = parent;
        this.view = view;
        startHeight = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // On the last frame the row is set GONE rather than left at height 0.
        if (interpolatedTime == 1.0F) {
            view.setVisibility(View.GONE);
            return;
        } else {
            android.view.ViewGroup.LayoutParams params = view.getLayoutParams();
            // For example, a startHeight of 120 at interpolatedTime 0.25 gives 120 - 30 = 90.
            // requestLayout is what makes the new height take effect.
            params.height = startHeight - (int)(startHeight * interpolatedTime);
            view.requestLayout();
            return;
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
