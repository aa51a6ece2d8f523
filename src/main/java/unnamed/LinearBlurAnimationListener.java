/*
 * Forwards the start and end of a view animation to LinearBlurUtil's handleAnimationStartOf and
 * handleAnimationEndOf for the util given at construction. Repeats are ignored, so a repeating
 * animation calls the start handler once.
 */
package unnamed;

import android.view.animation.Animation;

import co.welvonix.utils.LinearBlurUtil;

public class LinearBlurAnimationListener implements Animation.AnimationListener {

    final LinearBlurUtil util;

    public LinearBlurAnimationListener(LinearBlurUtil util) {
        super();
        this.util = util;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        LinearBlurUtil.handleAnimationStartOf(this.util);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        LinearBlurUtil.handleAnimationEndOf(this.util);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
