/*
 * Switches the holder's view to a hardware-backed layer when run, so a caller can post or schedule
 * this step instead of doing it inline.
 */
package unnamed;

import android.support.v4.view.ViewCompat;

class EnableHardwareLayerRunnable implements Runnable {

    final AnimationHelper.AnimatedViewHolder holder;

    EnableHardwareLayerRunnable(AnimationHelper.AnimatedViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        ViewCompat.setLayerType(holder.view, ViewCompat.LAYER_TYPE_HARDWARE, null);
    }
}
