/*
 * Animation listener that runs when the mall background's animation ends. It clears
 * isBackgroundAnimating, removes the animation from the background view and hides that view.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import co.welvonix.welvonix.home.MallFragment;

public class MallBackgroundAnimationEndListener implements Animation.AnimationListener {
    final MallFragment fragment;

    public MallBackgroundAnimationEndListener(MallFragment mallFragment) {
        this.fragment = mallFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment. isBackgroundAnimating = false;
        // Detaches the finished animation before the view is set to GONE.
        fragment. background.clearAnimation();
        fragment. background.setVisibility(View.GONE);

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
