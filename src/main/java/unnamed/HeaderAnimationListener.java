/*
 * Animates the profile header by resizing the header image and a spacer view on every animator
 * frame. Each frame's animated value is read as an int and divided by 100 to give the fraction.
 * That fraction interpolates between heights derived from startScale and endScale, both applied to
 * the header height the adapter recorded.
 */
package unnamed;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import co.welvonix.welvonix.home.user.UserProfileAdapter;

public class HeaderAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    final UserProfileAdapter adapter;
    final double startScale;
    final double endScale;
    final ImageView imageView;
    final View view;
    private IntEvaluator evaluator;

    public HeaderAnimationListener(UserProfileAdapter adapter, double startScale, double endScale,
                                   ImageView imageView, View view){
        this.adapter = adapter;
        this.startScale = startScale;
        this.endScale = endScale;
        this.imageView = imageView;
        this.view = view;

        // One IntEvaluator is created here and reused for every frame.
        this.evaluator = new IntEvaluator();
    }


    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires the animator to produce int values. A Float value would throw
        // ClassCastException here. For example, a value of 50 gives 0.5.
        float ratio = (int) valueAnimator.getAnimatedValue() / 100.0f;
        // Image height runs from header × startScale to header × endScale. With a header of 400,
        // scales 1.0 to 1.5 and a ratio of 0.5, it interpolates from 400 to 600 and gives 500.
        int imageHeight = evaluator.evaluate(ratio,
                (int)(UserProfileAdapter.getHeaderHeight(adapter) * startScale),
                (int)(UserProfileAdapter.getHeaderHeight(adapter) * endScale));
        imageView.getLayoutParams().height = imageHeight;
        imageView.requestLayout();

        // The spacer takes only the part beyond the header height, scale minus one. The same case
        // runs from 0 to 200 and gives 100.
        int spaceHeight = evaluator.evaluate(ratio,
                (int)(UserProfileAdapter.getHeaderHeight(adapter) * (startScale - 1.0)),
                (int)(UserProfileAdapter.getHeaderHeight(adapter) * (endScale - 1.0)));
        view.getLayoutParams().height = spaceHeight;
        view.requestLayout();
    }
}
