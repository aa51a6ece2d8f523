package unnamed;

import android.support.v4.view.ViewCompat;

/**
 * Runs after an animation ends.
 */
class ViewLayerResetRunnable implements Runnable {
    final ViewAnimationHelper.AnimatedViewHolder holder;

    ViewLayerResetRunnable(ViewAnimationHelper.AnimatedViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        // Drops the view's hardware layer once the animation no longer needs it
        ViewCompat.setLayerType(this.holder.view, 0, null);
    }
}
