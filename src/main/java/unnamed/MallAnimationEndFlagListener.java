/*
 * Animation listener that only clears the fragment's isBackgroundAnimating flag when the animation
 * finishes, so further background animations can start.
 */
package unnamed;

import android.view.animation.Animation;

import co.welvonix.welvonix.home.MallFragment;

public class MallAnimationEndFlagListener implements Animation.AnimationListener {
    final MallFragment fragment;

    public MallAnimationEndFlagListener(MallFragment mallFragment) {
        this.fragment = mallFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Set only at the end; start and repeat leave the flag alone.
        fragment. isBackgroundAnimating = false;

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
