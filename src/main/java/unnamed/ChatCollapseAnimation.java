/*
 * Custom Animation that rewrites the view's layout height on each frame instead of transforming
 * its drawing, so surrounding views reflow while it shrinks.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import co.welvonix.welvonix.chat.ChatActivity;

// Shrinks the view's height to zero, then hides it.
public class ChatCollapseAnimation extends Animation {
    final ChatActivity activity;
    final int startHeight;
    final View view;

    public ChatCollapseAnimation(ChatActivity chatActivity, View targetView, int height) {
        activity = chatActivity;
        view = targetView;
        startHeight = height;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        // On the final frame the view becomes GONE instead of getting height 0, and the height
        // parameter keeps its last reduced value.
        if (interpolatedTime == 1.0F) {
            view.setVisibility(View.GONE);
        } else {
            // Example: with startHeight 200 and interpolatedTime 0.25, the product casts to 50,
            // giving 150 pixels.
            view.getLayoutParams().height = (startHeight - (int) (interpolatedTime * startHeight));
            view.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        // Returning true declares that the animation changes the view's bounds.
        return true;
    }
}
