/*
 * Forwards the start and end of the blur animation to the held RoundBlurUtil through its static
 * start and end hooks. The repeat callback is empty.
 */
package unnamed;

import android.view.animation.Animation;

import co.welvonix.utils.RoundBlurUtil;

public class RoundBlurAnimationListener implements Animation.AnimationListener{

    final RoundBlurUtil blurUtil;

    public RoundBlurAnimationListener(RoundBlurUtil blurUtil){
        this.blurUtil = blurUtil;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        RoundBlurUtil.onBlurAnimationStart(blurUtil);
    }

    @Override
    public void onAnimationEnd(Animation animation) { RoundBlurUtil.onBlurAnimationEnd(blurUtil);}

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
