/*
 * Animation listener that clears the fragment's isCategoryAnimating flag when the animation
 * finishes, and does nothing at start or repeat.
 */
package unnamed;

import android.view.animation.Animation;

import co.welvonix.welvonix.home.MallFragment;

public class MallAnimationEndResetListener implements Animation.AnimationListener {
    final MallFragment fragment;

    public MallAnimationEndResetListener(MallFragment mallFragment) {
        this.fragment = mallFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Until this runs the flag stays true for the whole animation.
        fragment.isCategoryAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
