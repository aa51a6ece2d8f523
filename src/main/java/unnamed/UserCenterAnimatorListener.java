/*
 * Animates the user-center header between two multiples of the header height. Each frame reads the
 * animator's integer value as a percentage and sets the heights of the background image and the
 * placeholder view from it.
 */
package unnamed;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;

import co.welvonix.welvonix.home.UserCenterFragment;

public class UserCenterAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final UserCenterFragment fragment;
    final double startRatio,endRatio;
    private IntEvaluator evaluator;

    public UserCenterAnimatorListener(UserCenterFragment fragment,double ratioStart,double ratioEnd) {
        this.fragment = fragment;
        startRatio = ratioStart;
        endRatio = ratioEnd;
        evaluator = new IntEvaluator();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        // The animator is expected to run from 0 to 100, so a value of 50 gives ratio 0.5.
        float ratio = value / 100.0f;
        // The layout params are changed in place, which is why each change is followed by
        // requestLayout.
        int newHeight = evaluator.evaluate(ratio, (int)(startRatio * UserCenterFragment.getHeaderHeight(fragment)),(int) (endRatio * UserCenterFragment.getHeaderHeight(fragment)));
        fragment.image_header_background.getLayoutParams().height = newHeight;
        fragment.image_header_background.requestLayout();
        // The placeholder is always one header height shorter. With ratios 1.0 to 1.5, a header of
        // 400 and ratio 0.5, the background is 500 and the placeholder is 100.
        fragment.view_placeholder.getLayoutParams().height = evaluator.evaluate(ratio, (int)((startRatio - 1) * UserCenterFragment.getHeaderHeight(fragment)), (int)((endRatio - 1) * UserCenterFragment.getHeaderHeight(fragment)));
        fragment.view_placeholder.requestLayout();
    }
}
