/*
 * Waits for an animation to finish, then tells the adapter its data changed and asks the adapter's
 * presenter to show the content layout. Start and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import co.welvonix.welvonix.cart.CartAdapter;

public class CartAdapterAnimationListener implements Animation.AnimationListener {
    /**
     * Package-visible and set once. onAnimationEnd reaches both the adapter and its presenter
     * field through this reference.
     */
    final CartAdapter adapter;

    public CartAdapterAnimationListener(final CartAdapter adapter) {
        super();
        this.adapter = adapter;
    }

    @Override
    public void onAnimationEnd(final Animation animation) {
        this.adapter.notifyDataSetChanged();
        this.adapter.presenter.showContentLayout();
    }

    @Override
    public void onAnimationRepeat(final Animation animation) {
    }

    @Override
    public void onAnimationStart(final Animation animation) {
    }
}
