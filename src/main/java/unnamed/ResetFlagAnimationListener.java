/*
 * Animation listener whose end callback only clears the fragment's categoryAnimating flag, leaving
 * visibility unchanged; the start and repeat callbacks do nothing.
 */
package unnamed;

import android.view.animation.Animation;

import co.welvonix.welvonix.home.mall.TopicDetailBaseFragment;

public class ResetFlagAnimationListener implements Animation.AnimationListener {
    final TopicDetailBaseFragment fragment;

    public ResetFlagAnimationListener(TopicDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // The flag stays true for the whole animation and is cleared only once it ends.
        fragment.categoryAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
