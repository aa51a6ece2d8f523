/*
 * Touches reach a tool only after the bitmap has loaded, and the tool is chosen from the
 * fragment's current tab.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import co.welvonix.welvonix.post.UploadPhotoProcessFragment;

/**
 * touch event dispatcher
 */
public class UploadPhotoProcessTouchListener implements View.OnTouchListener {
    final UploadPhotoProcessFragment fragment;

    public UploadPhotoProcessTouchListener(UploadPhotoProcessFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // This starts as true, so a touch is consumed before the bitmap loads, in the sticker tab,
        // or when the blur type is neither 1 nor 2.
        boolean handled = true;
        if (UploadPhotoProcessFragment.isBitmapLoaded(fragment)) {
            if (UploadPhotoProcessFragment.getCurrentTab(fragment) == 1) {
                //brush set
                handled = UploadPhotoProcessFragment.getBrushUtil(fragment).handleBrushEvent(event);
            } else if (UploadPhotoProcessFragment.getCurrentTab(fragment) == 0) {
                //blur set
                if (UploadPhotoProcessFragment.getBlurUtil(fragment).getBlurType() == 1) {
                    // Only the brush and blur handlers set the return value, and their result
                    // decides whether the view keeps getting the rest of the gesture.
                    handled = UploadPhotoProcessFragment.getBlurUtil(fragment).handleBlurLinearEvent(event);
                } else if (UploadPhotoProcessFragment.getBlurUtil(fragment).getBlurType() == 2) {
                    handled = UploadPhotoProcessFragment.getBlurUtil(fragment).handleBlurRoundEvent(event);
                }
            } else if (UploadPhotoProcessFragment.getCurrentTab(fragment) == 2) {
                //texture set
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // In the sticker tab only ACTION_DOWN does anything: it deselects the current
                    // sticker, and the touch is still reported as handled.
                    UploadPhotoProcessFragment.getStikerUtil(fragment).unselectCurrentTexture();
                }
            }
        }
        return handled;
    }
}
