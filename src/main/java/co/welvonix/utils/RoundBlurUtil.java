/*
 * Handles touches to move and resize a round sharp spot, and erases that spot, with a soft edge,
 * from a copy of a bitmap. handleEvent scales touch positions with ratio() into bitmap pixels. It
 * changes centerX, centerY and radius, then calls the inherited update(), and drawShift reads
 * those fields whenever it runs. On release, fadeMask gets a RoundBlurAnimationListener built on
 * this instance, and the static hooks make maskView visible or gone.
 */
package co.welvonix.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.RoundBlurAnimationListener;

/**
 * Tilt-shift with a round sharp spot: one finger moves the spot, two fingers set its size. While
 * touching, a white veil shows what will be blurred; it fades after release.
 */
public class RoundBlurUtil extends TiltShift {

    // spot centre and radius, in bitmap pixels
    private float centerX;
    private float centerY;
    private float radius;
    /**
     * Bitmap height, the upper bound for centerY.
     */
    private final float height;

    /**
     * Last single-finger position in bitmap pixels. Drags move the spot by the finger's travel
     * since this point.
     */
    private float lastX;
    private float lastY;
    /**
     * Finger distance and radius taken when the second finger lands. Each pinch move is measured
     * against these.
     */
    private float startDistance;
    private float startRadius;

    public RoundBlurUtil(Context context, RelativeLayout layout, Bitmap blurBitmap, Bitmap previewBitmap) {
        super(context, layout, blurBitmap, previewBitmap);
        centerX = blurBitmap.getWidth() / 2f;
        centerY = blurBitmap.getHeight() / 2f;
        height = blurBitmap.getHeight();
        // The spot starts centred with a radius of a fifth of the width. For example, a 1000 px
        // wide bitmap gives radius 200.
        radius = blurBitmap.getWidth() / 5f;
    }

    public boolean handleEvent(MotionEvent event) {
        float ratio = ratio();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX() * ratio;
                lastY = event.getY() * ratio;
                showMask();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    // The full diagonal distance is used, so a pinch in any direction resizes the
                    // spot.
                    startDistance = distance(event) * ratio;
                    startRadius = radius;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float newDistance = distance(event) * ratio;
                    // Half the change in distance is added to the radius. For example, startRadius
                    // 200 with the distance going from 300 to 400 gives 250, which is then clamped
                    // between size/20 and size.
                    radius = Math.max(size / 20f, Math.min(size, startRadius + (newDistance - startDistance) / 2));
                } else {
                    float x = event.getX() * ratio;
                    float y = event.getY() * ratio;
                    // x is clamped to 0..size and y to 0..height, so the centre stays within those
                    // bounds.
                    centerX = Math.max(0, Math.min(size, centerX + x - lastX));
                    centerY = Math.max(0, Math.min(height, centerY + y - lastY));
                    lastX = x;
                    lastY = y;
                }
                update();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // the finger left on the screen moves the spot from where it is
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                // Restarts the drag from the remaining finger. Otherwise the next move would jump
                // by the gap between the two fingers.
                lastX = event.getX(remaining) * ratio;
                lastY = event.getY(remaining) * ratio;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // UP and CANCEL both fade the veil, so a cancelled gesture ends the same way as a
                // release.
                fadeMask(new RoundBlurAnimationListener(this));
                break;
            default:
                break;
        }
        // Consumes every action so the rest of the gesture keeps arriving.
        return true;
    }

    /**
     * Only pointers 0 and 1 are measured. A third finger does not change the size.
     */
    private static float distance(MotionEvent event) {
        float dx = event.getX(1) - event.getX(0);
        float dy = event.getY(1) - event.getY(0);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    /**
     * A copy of source with the spot erased; its edge fades over half the radius.
     */
    @Override
    Bitmap drawShift(Bitmap source) {
        // The mutable ARGB_8888 copy keeps source intact and allows alpha to be erased.
        Bitmap result = source.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        // The erase is opaque out to radius and fades to nothing at 1.5×radius. For example,
        // radius 200 gives a stop at 200/300 ≈ 0.667, a solid disc of 200 px and a 100 px fade.
        float outer = radius * 1.5f;
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_OUT clears destination pixels in proportion to the gradient's alpha.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        paint.setShader(new RadialGradient(centerX, centerY, outer,
                new int[]{0xff000000, 0xff000000, 0x00000000},
                new float[]{0f, radius / outer, 1f}, Shader.TileMode.CLAMP));
        // Only the outer circle is drawn, so pixels beyond 1.5×radius keep their blur.
        canvas.drawCircle(centerX, centerY, outer, paint);
        return result;
    }

    public static void onBlurAnimationStart(RoundBlurUtil util) {
        util.maskView.setVisibility(View.VISIBLE);
    }

    public static void onBlurAnimationEnd(RoundBlurUtil util) {
        util.maskView.setVisibility(View.GONE);
    }
}
