/*
 * Animates the height of the fragment's choose-tag layout: each frame reads the animator's integer
 * value as a percentage and turns it into a height between 0 and targetHeight.
 */
package unnamed;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;

import co.welvonix.welvonix.post.TagPostFragment;

public class TagHeightAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

	final TagPostFragment fragment;
	final int targetHeight;
	private IntEvaluator evaluator;

	public TagHeightAnimatorUpdateListener(TagPostFragment fragment, int targetHeight) {
		this.fragment = fragment;
		this.targetHeight = targetHeight;
		evaluator = new IntEvaluator();
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		Integer value = (Integer) animation.getAnimatedValue();
		// Example: value 40 with targetHeight 300 gives fraction 0.4, which IntEvaluator maps to 0
		// + 0.4 × 300 = 120.
		float fraction = value / 100f;
		Integer heightValue = evaluator.evaluate(fraction, 0, targetHeight);
		TagPostFragment.getChooseTagLayout(fragment).getLayoutParams().height = heightValue;
		// Changing the layout params alone does not re-measure the view; requestLayout applies the
		// new height.
		TagPostFragment.getChooseTagLayout(fragment).requestLayout();
	}

}
