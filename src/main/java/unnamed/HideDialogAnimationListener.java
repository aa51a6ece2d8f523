/*
 * Animation listener whose end callback hides the fragment's category chooser layout and clears
 * the fragment's categoryAnimating flag; the start and repeat callbacks do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import co.welvonix.welvonix.home.mall.TopicDetailBaseFragment;

public class HideDialogAnimationListener implements Animation.AnimationListener {
    final TopicDetailBaseFragment fragment;

    public HideDialogAnimationListener(TopicDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the hidden layout no longer takes up space.
        fragment.categoryChosenLayout.setVisibility(View.GONE);

        // The flag is cleared only at the end, so it stays true for the whole animation.
        fragment.categoryAnimating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
