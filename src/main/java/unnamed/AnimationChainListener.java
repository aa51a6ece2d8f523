/*
 * Animation listener that, when the animation it watches ends, starts morePetEndAnim3 from the
 * AnimationUtil on its third image view; start and repeat events do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import co.welvonix.utils.AnimationUtil;

public class AnimationChainListener implements Animation.AnimationListener {
    final AnimationUtil util;

    public AnimationChainListener(AnimationUtil util) {
        this.util = util;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The listener is attached before the start call, so seventhListener receives this
        // animation's callbacks, including its end.
        util.morePetEndAnim3.setAnimationListener(util.seventhListener);
        // setAnimation only attaches the animation to the view; the start call on the next line is
        // what runs it.
        AnimationUtil.getImageViewThree(util).setAnimation(util.morePetEndAnim3);
        util.morePetEndAnim3.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
