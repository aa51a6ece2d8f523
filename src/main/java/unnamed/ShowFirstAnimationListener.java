/*
 * First link of an animation chain kept in AnimationUtil: when the animation it listens to ends,
 * morePetAnim1 plays on image view one with util.secondListener attached, so that listener runs
 * when it finishes.
 */
package unnamed;

import android.view.animation.Animation;

import co.welvonix.utils.AnimationUtil;

public class ShowFirstAnimationListener implements Animation.AnimationListener {
    final AnimationUtil util;

    public ShowFirstAnimationListener(AnimationUtil util) {
        this.util = util;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        util.morePetAnim1.setAnimationListener(util.secondListener);
        AnimationUtil.getImageViewOne(util).setAnimation(util.morePetAnim1);
        util.morePetAnim1.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
