/*
 * Holds the state of the photo editor's blur tool. The first time a blur type other than 0 is
 * chosen, both blurred copies are decoded from files, and a LinearBlurUtil and a RoundBlurUtil are
 * built to share them. setBlurType then shows the helper that matches the type and hides the
 * other. The two helpers are always created together, so the check on linearBlurUtil stands for
 * both.
 */
package co.welvonix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import co.welvonix.welvonix.post.UploadPhotoProcessFragment;

/**
 * The blur tool of the photo editor: type 0 none, 1 a horizontal sharp band, 2 a round sharp
 * spot. It uses the blurred copies the crop screen saved ("welvonix_blur.png" for the result,
 * the stronger "welvonix_blur_preview.png" for the screen).
 */
public class BlurUtil {

    private final UploadPhotoProcessFragment fragment;
    private final RelativeLayout layout;
    private int blurType;
    private LinearBlurUtil linearBlurUtil;
    private RoundBlurUtil roundBlurUtil;

    public BlurUtil(UploadPhotoProcessFragment fragment, RelativeLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    public int getBlurType() {
        return blurType;
    }

    /**
     * If both files decode, type 2 sets blurType to 2, hides the linear helper and shows the round
     * one. If a file is missing, the type falls back to 0 and both helpers stay null, so nothing
     * is shown or hidden.
     */
    public void setBlurType(int type) {
        if (type != 0) {
            loadBlurBitmaps();
            // without the blurred copies there is nothing to blur with
            if (linearBlurUtil == null) {
                type = 0;
            }
        }
        blurType = type;
        if (linearBlurUtil != null) {
            if (type == 1) {
                linearBlurUtil.show();
            } else {
                linearBlurUtil.hide();
            }
        }
        if (roundBlurUtil != null) {
            if (type == 2) {
                roundBlurUtil.show();
            } else {
                roundBlurUtil.hide();
            }
        }
    }

    /**
     * Returns early only when the helpers already exist. While a file is missing, each nonzero
     * setBlurType tries to decode the files again.
     */
    private void loadBlurBitmaps() {
        if (linearBlurUtil != null) {
            return;
        }
        Bitmap blurBitmap = BitmapFactory.decodeFile(Utils.getCustomImagePath(fragment.context, "welvonix_blur.png"));
        Bitmap previewBitmap = BitmapFactory.decodeFile(Utils.getCustomImagePath(fragment.context, "welvonix_blur_preview.png"));
        if (blurBitmap == null || previewBitmap == null) {
            return;
        }
        linearBlurUtil = new LinearBlurUtil(fragment.context, layout, blurBitmap, previewBitmap);
        roundBlurUtil = new RoundBlurUtil(fragment.context, layout, blurBitmap, previewBitmap);
    }

    public boolean handleBlurLinearEvent(MotionEvent event) {
        // Before the helpers exist, the touch is still reported as consumed.
        return linearBlurUtil == null || linearBlurUtil.handleEvent(event);
    }

    public boolean handleBlurRoundEvent(MotionEvent event) {
        return roundBlurUtil == null || roundBlurUtil.handleEvent(event);
    }

    /**
     * Depends on a setBlurType call that has already built the helpers.
     */
    public Bitmap getLinearShiftBitmap() {
        return linearBlurUtil.getShiftBitmap();
    }

    public Bitmap getRoundShiftBitmap() {
        return roundBlurUtil.getShiftBitmap();
    }

    /**
     * Hides or shows the whole layout and leaves blurType as it is.
     */
    public void hideBlur() {
        layout.setVisibility(View.GONE);
    }

    public void showBlur() {
        layout.setVisibility(View.VISIBLE);
    }
}
