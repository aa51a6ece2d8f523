/*
 * Animation listener that makes BrushUtil's target view visible as soon as the watched animation
 * starts, so the view shows for the whole animation rather than after it; end and repeat do
 * nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import co.welvonix.utils.BrushUtil;

public class BrushFadeInListener implements Animation.AnimationListener {
    final BrushUtil util;

    public BrushFadeInListener(BrushUtil util) {
        this.util = util;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        BrushUtil.getTargetView(util).setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
