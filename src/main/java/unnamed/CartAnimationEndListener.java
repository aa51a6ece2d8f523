/*
 * Clears the activity's paymentAnimating flag when an animation ends. Starting or repeating the
 * animation leaves the flag alone.
 */
package unnamed;

import android.view.animation.Animation;

import co.welvonix.welvonix.cart.CartActivity;

public class CartAnimationEndListener implements Animation.AnimationListener {
    final CartActivity activity;

    public CartAnimationEndListener(final CartActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        // Only the flag is reset. Unlike CartPaymentAnimationListener, this listener leaves the
        // payment views' animation and visibility as they are.
        this.activity.paymentAnimating = false;
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
