/*
 * Animation listener whose end callback only clears the fragment's backgroundAnimating flag,
 * leaving the background visible; the start and repeat callbacks do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import co.welvonix.welvonix.home.mall.TopicDetailBaseFragment;

public class ResetVisibleAnimationListener implements Animation.AnimationListener {

    final TopicDetailBaseFragment fragment;

    public ResetVisibleAnimationListener(TopicDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The flag stays true for the whole animation and is cleared only once it ends.
        fragment.backgroundAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
