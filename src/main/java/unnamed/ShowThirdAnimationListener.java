/*
 * Third link of the AnimationUtil chain, following the second link's pattern one image later.
 * Image two plays morePetEndAnim2 with sixthListener, and image three starts morePetAnim3 with
 * fourthListener.
 */
package unnamed;

import android.view.animation.Animation;

import co.welvonix.utils.AnimationUtil;

public class ShowThirdAnimationListener implements Animation.AnimationListener {
    final AnimationUtil util;

    public ShowThirdAnimationListener(AnimationUtil util) {
        this.util = util;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        util.morePetEndAnim2.setAnimationListener(util.sixthListener);
        AnimationUtil.getImageViewTwo(util).setAnimation(util.morePetEndAnim2);
        util.morePetEndAnim2.start();
        // The offset is set before start so that this run of morePetAnim3 begins 250 ms after
        // image two's end animation.
        util.morePetAnim3.setStartOffset(250);
        util.morePetAnim3.setAnimationListener(util.fourthListener);
        AnimationUtil.getImageViewThree(util).setAnimation(util.morePetAnim3);
        util.morePetAnim3.start();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
