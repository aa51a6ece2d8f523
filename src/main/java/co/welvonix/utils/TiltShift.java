package co.welvonix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * What the linear and the round tilt-shift share: over the photo, the blurred picture with the sharp part
 * cut out, and while touching a white veil that shows what will be blurred; it fades after release.
 */
abstract class TiltShift {

    private static final int MASK_COLOR = 0x99FFFFFF;

    final RelativeLayout layout;
    final ImageView shiftView;
    final ImageView maskView;
    final Bitmap blurBitmap;
    final Bitmap previewBitmap;
    final Bitmap maskBitmap;
    final int size;

    TiltShift(Context context, RelativeLayout layout, Bitmap blurBitmap, Bitmap previewBitmap) {
        this.layout = layout;
        this.blurBitmap = blurBitmap;
        this.previewBitmap = previewBitmap;
        size = blurBitmap.getWidth();
        maskBitmap = Bitmap.createBitmap(blurBitmap.getWidth(), blurBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        maskBitmap.eraseColor(MASK_COLOR);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        shiftView = new ImageView(context);
        shiftView.setScaleType(ImageView.ScaleType.FIT_XY);
        layout.addView(shiftView, params);
        maskView = new ImageView(context);
        maskView.setScaleType(ImageView.ScaleType.FIT_XY);
        maskView.setVisibility(View.GONE);
        layout.addView(maskView, params);
        hide();
    }

    public void show() {
        shiftView.setImageBitmap(drawShift(previewBitmap));
        shiftView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        shiftView.setVisibility(View.GONE);
        maskView.clearAnimation();
        maskView.setVisibility(View.GONE);
    }

    /**
     * The blurred picture with the sharp part cut out, to lay over the photo.
     */
    public Bitmap getShiftBitmap() {
        return drawShift(blurBitmap);
    }

    /** Bitmap pixels per view pixel. */
    float ratio() {
        return layout.getWidth() > 0 ? size / (float) layout.getWidth() : 1f;
    }

    void showMask() {
        maskView.clearAnimation();
        maskView.setVisibility(View.VISIBLE);
    }

    void fadeMask(Animation.AnimationListener listener) {
        update();
        AlphaAnimation fadeOut = new AlphaAnimation(1f, 0f);
        fadeOut.setDuration(600);
        fadeOut.setAnimationListener(listener);
        maskView.startAnimation(fadeOut);
    }

    void update() {
        shiftView.setImageBitmap(drawShift(previewBitmap));
        maskView.setImageBitmap(drawShift(maskBitmap));
    }

    /**
     * A copy of source with the sharp part erased, its edge fading.
     */
    abstract Bitmap drawShift(Bitmap source);
}
