/*
 * Animation listener for the mall's chosen-category panel. When the animation ends it hides
 * layout_category_chosen and clears isCategoryAnimating.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import co.welvonix.welvonix.home.MallFragment;

public class MallChosenAnimationEndListener implements Animation.AnimationListener {
    final MallFragment fragment;

    public MallChosenAnimationEndListener(MallFragment mallFragment) {
        this.fragment = mallFragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The panel is hidden only at the end, so it stays visible while it animates. The flag is
        // cleared after it is hidden.
        fragment.layout_category_chosen.setVisibility(View.GONE);
        fragment.isCategoryAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
