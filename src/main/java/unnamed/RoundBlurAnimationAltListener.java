/*
 * Animation listener that forwards the start and end of a blur animation to
 * RoundBlurUtil.onBlurAnimationStart and onBlurAnimationEnd on the held util. Repeats are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import co.welvonix.utils.RoundBlurUtil;

public class RoundBlurAnimationAltListener implements Animation.AnimationListener{

    final RoundBlurUtil blurUtil;

    public RoundBlurAnimationAltListener(RoundBlurUtil blurUtil){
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
