/*
 * When an animation ends, clears the activity's paymentAnimating flag, cancels any animation on
 * payment_background and hides layout_payment. Start and repeat events are ignored.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import co.welvonix.welvonix.cart.CartActivity;

public class CartPaymentAnimationListener implements Animation.AnimationListener {
    final CartActivity activity;

    public CartPaymentAnimationListener(final CartActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.activity.paymentAnimating = false;
        this.activity.payment_background.clearAnimation();
        // INVISIBLE keeps the layout's space in the hierarchy, unlike GONE, so the surrounding
        // views do not shift.
        this.activity.layout_payment.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
