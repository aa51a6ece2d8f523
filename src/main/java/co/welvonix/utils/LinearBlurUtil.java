/*
 * Handles one- and two-finger touches to move and resize a horizontal sharp band, and erases that
 * band from a copy of a bitmap. handleEvent converts touch positions into bitmap pixels with
 * ratio() and updates centerY and halfHeight, then calls the inherited update(). drawShift reads
 * the same two fields each time it runs, so it always reflects the latest gesture. The static
 * hooks make maskView visible or gone, and fadeMask is given a LinearBlurAnimationListener built
 * on this instance.
 */
package co.welvonix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.LinearBlurAnimationListener;

/**
 * Tilt-shift with a horizontal sharp band: one finger moves the band, two fingers set its
 * height. While touching, a white veil shows what will be blurred; it fades after release.
 */
public class LinearBlurUtil extends TiltShift {

    // band centre and half height, in bitmap pixels
    private float centerY;
    private float halfHeight;
    /**
     * Upper bound for centerY, so the band centre can range from the top row down to the bottom
     * edge.
     */
    private final int bitmapHeight;

    /**
     * Last single-finger y in bitmap pixels. Each move shifts centerY by the finger's travel since
     * then, so the band follows the finger instead of jumping under it.
     */
    private float lastY;
    /**
     * Finger spread and half height taken when the second finger lands. A pinch is measured
     * against these, not added up move by move.
     */
    private float startDistance;
    private float startHalfHeight;

    public LinearBlurUtil(Context context, RelativeLayout layout, Bitmap blurBitmap, Bitmap previewBitmap) {
        super(context, layout, blurBitmap, previewBitmap);
        bitmapHeight = blurBitmap.getHeight();
        centerY = blurBitmap.getHeight() / 2f;
        // The band starts centred with a full height of a quarter of the bitmap. For example, 800
        // px tall gives centerY 400 and halfHeight 100.
        halfHeight = blurBitmap.getHeight() / 8f;
    }

    public boolean handleEvent(MotionEvent event) {
        float ratio = ratio();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Every stored coordinate is scaled by ratio, so all the fields stay in bitmap
                // pixels.
                lastY = event.getY() * ratio;
                showMask();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    // Only the vertical spread counts, because the band only has a height.
                    startDistance = Math.abs(event.getY(1) - event.getY(0)) * ratio;
                    startHalfHeight = halfHeight;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float distance = Math.abs(event.getY(1) - event.getY(0)) * ratio;
                    // Half the change in spread is added, because the spread grows on both sides
                    // of the band. For example, startHalfHeight 100 with the spread going from 200
                    // to 300 gives 150, which is then clamped between size/40 and size/2.
                    halfHeight = Math.max(size / 40f, Math.min(size / 2f, startHalfHeight + (distance - startDistance) / 2));
                } else {
                    float y = event.getY() * ratio;
                    // The drag is clamped to 0..bitmapHeight, so the band centre never leaves the
                    // picture however far the finger goes.
                    centerY = Math.max(0, Math.min(bitmapHeight, centerY + y - lastY));
                    lastY = y;
                }
                update();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger left on the screen moves the band from where it is
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                // Without this reset, the next single-finger move would add the gap between the
                // two fingers to centerY.
                lastY = event.getY(remaining) * ratio;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL both start the fade, so an interrupted gesture does not leave the
                // veil showing.
                fadeMask(new LinearBlurAnimationListener(this));
                break;
            default:
                break;
        }
        // Returns true for every action so the view keeps receiving the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    /**
     * A copy of source with the band erased; its edges fade over half the band height.
     */
    @Override
    Bitmap drawShift(Bitmap source) {
        // A mutable ARGB_8888 copy leaves source untouched and gives the canvas an alpha channel
        // to erase into.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        float feather = halfHeight / 2;
        float top = centerY - halfHeight - feather;
        float bottom = centerY + halfHeight + feather;
        // With halfHeight 100, feather is 50, top is centerY-150 and bottom is centerY+150. edge
        // is then 50/300 ≈ 0.167, so the erase ramps up over the outer 50 px on each side.
        float edge = feather / (bottom - top);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT removes destination alpha where the paint is opaque. The solid middle of the
        // gradient cuts the band out, and its transparent ends leave the pixels as they are.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        paint.setShader(new LinearGradient(0, top, 0, bottom,
                new int[]{0x00000000, 0xff000000, 0xff000000, 0x00000000},
                new float[]{0f, edge, 1f - edge, 1f}, Shader.TileMode.CLAMP));
        canvas.drawRect(0, top, result.getWidth(), bottom, paint);
        return result;
    }

    public static void handleAnimationStartOf(LinearBlurUtil util) {
        util.maskView.setVisibility(View.VISIBLE);
    }

    public static void handleAnimationEndOf(LinearBlurUtil util) {
        util.maskView.setVisibility(View.GONE);
    }
}
