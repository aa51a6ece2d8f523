/*
 * Keeps an AnimationDrawable running only while a view is attached to a window: it starts on
 * attach and stops on detach.
 */
package unnamed;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import co.welvonix.utils.ChatBase;

public class AnimationAttachListener implements View.OnAttachStateChangeListener {
    final ChatBase base;
    final AnimationDrawable drawable;
    public AnimationAttachListener(ChatBase base, AnimationDrawable drawable) {
        this.base = base;
        this.drawable = drawable;
    }
    @Override
    public void onViewDetachedFromWindow(View v) {
        // The isRunning check skips stopping an animation that was never started or has already
        // stopped.
        if(drawable.isRunning()) {
            drawable.stop();
        }
    }
    @Override
    public void onViewAttachedToWindow(View v) {
        drawable.start();
    }
}
