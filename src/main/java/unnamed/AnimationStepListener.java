/*
 * Animation listener driven by the AnimationUtil state value: when the watched animation ends
 * while the state is 1, it starts morePetDelayAnim on the first image view and moves the state to
 * 2.
 */
package unnamed;

import android.view.animation.Animation;

import co.welvonix.utils.AnimationUtil;

public class AnimationStepListener implements Animation.AnimationListener {
    final AnimationUtil util;

    public AnimationStepListener(AnimationUtil util) {
        this.util = util;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (AnimationUtil.getAnimState(util) == 2) {

        }

        // Only state 1 triggers the delay animation; once the state is set to 2 below, later end
        // events here do nothing until something resets it.
        if (AnimationUtil.getAnimState(util) == 1) {
            // The duration is reset to 2000 ms on each trigger, replacing whatever the animation
            // was built with.
            util.morePetDelayAnim.setDuration(2000);
            util.morePetDelayAnim.setAnimationListener(util.firstListener);
            AnimationUtil.getImageViewOne(util).setAnimation(util.morePetDelayAnim);
            AnimationUtil.getImageViewOne(util).startAnimation(util.morePetDelayAnim);
            AnimationUtil.setAnimState(util, 2);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
