/*
 * Animator update listener that shrinks the fragment's choose-tag layout from startHeight to zero
 * as the animator's integer value advances.
 */
package unnamed;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;

import co.welvonix.welvonix.post.TagPostFragment;

public class TagPostAnimatorListener implements ValueAnimator.AnimatorUpdateListener
{
    final TagPostFragment fragment;
    final int startHeight;
    private IntEvaluator evaluator;

    public TagPostAnimatorListener(TagPostFragment fragment, int startHeight)
    {
        this.fragment = fragment;
        this.startHeight = startHeight;
        evaluator = new IntEvaluator();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation)
    {
        int value = (Integer) animation.getAnimatedValue();
        // The animated value is treated as a percentage: 25 gives fraction 0.25, and with
        // startHeight 200 the height is 200 + 0.25 × (0 − 200) = 150.
        float fraction = (float) value / 100f;
        int height = evaluator.evaluate(fraction, startHeight, 0);
        TagPostFragment.getChooseTagLayout(fragment).getLayoutParams().height = height;
        // requestLayout is needed because changing the height in the LayoutParams alone does not
        // lay the view out again.
        TagPostFragment.getChooseTagLayout(fragment).requestLayout();
    }
}
