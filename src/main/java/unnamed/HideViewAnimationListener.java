/*
 * Animation listener whose end callback clears the fragment's backgroundAnimating flag, then
 * removes the background view's animation and hides the view; the start and repeat callbacks do
 * nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import co.welvonix.welvonix.home.mall.TopicDetailBaseFragment;

public class HideViewAnimationListener implements Animation.AnimationListener {
    final TopicDetailBaseFragment fragment;

    public HideViewAnimationListener(TopicDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.backgroundAnimating = false;
        // The animation is cleared before the view is set GONE, so a leftover animation does not
        // keep acting on the hidden view.
        fragment.background.clearAnimation();
        fragment.background.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
