/*
 * Forwards each frame of a ValueAnimator to LogisticActivity.onExpandAnimationUpdate, together
 * with the view captured at creation, so the static method receives both the target view and the
 * animator's current state.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;

import co.welvonix.welvonix.cart.LogisticActivity;


public final class LogisticExpandAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    private final View view;

    private LogisticExpandAnimationListener(View view) {
        this.view = view;
    }

    public static ValueAnimator.AnimatorUpdateListener create(View view) {
        return new LogisticExpandAnimationListener(view);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        LogisticActivity.onExpandAnimationUpdate(view, animation);
    }
}
