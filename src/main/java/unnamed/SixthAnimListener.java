package unnamed;

import android.view.animation.Animation;

import co.welvonix.utils.AnimationUtil;

/**
 * Listens to the end animation of the second image. The chain goes on from the next image's
 * listeners, so nothing follows from here.
 */
public class SixthAnimListener implements Animation.AnimationListener {
    final AnimationUtil util;

    public SixthAnimListener(AnimationUtil util) {
        this.util = util;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    /**
     * Nothing happens when this animation ends. The next step is started from the next image's
     * listeners, so starting one here would duplicate it.
     */
    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
