/*
 * Second link of the AnimationUtil chain. When the animation it listens to ends, image one plays
 * morePetEndAnim1, followed by fifthListener, and image two starts morePetAnim2, followed by
 * thirdListener.
 */
package unnamed;

import android.view.animation.Animation;

import co.welvonix.utils.AnimationUtil;

public class ShowSecondAnimationListener implements Animation.AnimationListener {
    final AnimationUtil util;

    public ShowSecondAnimationListener(AnimationUtil util) {
        this.util = util;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        util.morePetEndAnim1.setAnimationListener(util.fifthListener);
        AnimationUtil.getImageViewOne(util).setAnimation(util.morePetEndAnim1);
        util.morePetEndAnim1.start();
        // The 250 ms offset starts image two's animation after image one's end animation, which
        // starts at once.
        util.morePetAnim2.setStartOffset(250);
        util.morePetAnim2.setAnimationListener(util.thirdListener);
        AnimationUtil.getImageViewTwo(util).setAnimation(util.morePetAnim2);
        util.morePetAnim2.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
