/*
 * Forwards a blur animation's start and end to RoundBlurUtil.onBlurAnimationStart and
 * onBlurAnimationEnd for the held util, ignoring repeats.
 */
package unnamed;

import android.view.animation.Animation;

import co.welvonix.utils.RoundBlurUtil;

public class RoundBlurAnimationCopyListener implements Animation.AnimationListener{

    final RoundBlurUtil blurUtil;

    public RoundBlurAnimationCopyListener(RoundBlurUtil blurUtil){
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
