/*
 * Animator listener that, once the search animation ends, clears the fragment's searchAnimating
 * flag, moves focus to the search field and opens the keyboard for it.
 */
package unnamed;

import android.animation.Animator;

import co.welvonix.welvonix.home.mall.TopicDetailBaseFragment;
import co.welvonix.utils.Utils;

public class KeyboardOpeningAnimatorListener implements Animator.AnimatorListener {
    final TopicDetailBaseFragment fragment;

    public KeyboardOpeningAnimatorListener(TopicDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animator animation) {

    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after a cancel as well, so the flag is cleared even when
        // onAnimationCancel does nothing.
        fragment.searchAnimating = false;
        // Focus is requested first, so the field already has focus when Utils.openKeyboard runs.
        fragment.searchEdit.requestFocus();
        Utils.openKeyboard(fragment.searchEdit);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
