/*
 * Renders a tilt-shift mask preview into a square bitmap. setData first draws the original or the
 * blurred source, scaled into the square. It then paints a vertical alpha gradient in DST_IN mode,
 * rotated by the tilt angle around the focus point, which erases a band through that point. Input
 * coordinates are divided by scale to map them into the square. The result stays in shiftBitmap,
 * which the view displays and getLinearShiftBitmap returns until clearBitmap drops it.
 */
package co.welvonix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.WelvonixLog;

public class LinearBlurView extends ImageView {

    private Paint paint;

    private Canvas canvas;

    private Bitmap shiftBitmap;

    private int size;

    private double scale;

    /**
     * Only this constructor allocates the size-by-size bitmap, canvas and paint that setData draws
     * into.
     */
    public LinearBlurView(BaseActivity activity, int size, double scale) {
        this(activity, null);
        this.size = size;
        this.scale = scale;
        shiftBitmap = Bitmap.createBitmap(size, size,
                Bitmap.Config.ARGB_8888);
        canvas = new Canvas(shiftBitmap);
        paint = new Paint();
    }

    public LinearBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(int blurType, float posX, float posY, float tiltRotate, float blurRadius, Bitmap orignalBitmap, Bitmap blurredBitmap) {

        // Example: scale 2, posY 100 and blurRadius 40 give cy 50 and r 20.
        float cx = (float) (posX / scale);
        float cy = (float) (posY / scale);
        float r = (float) (blurRadius / scale);

        if (blurType == 0) {
            drawScaledBitmap(orignalBitmap);
        } else {
            drawScaledBitmap(blurredBitmap);
        }

        // Opaque at both ends and transparent in the middle. With DST_IN only alpha matters, so
        // the middle stops clear the drawn source and the outer stops keep it.
        int colors[] = { 0xFFFFFFFF, 0xFFFFFFFF, 0x00FFFFFF, 0x00FFFFFF, 0xFFFFFFFF, 0xFFFFFFFF };
        // The reduced angle is not used; tiltRotate stays as given
        for (double angle = 360.0 - tiltRotate; angle >= 180.0; angle -= 180.0) {
        }
        WelvonixLog.d("tiltRotate = " + tiltRotate);
        float startPos = clamp(cy - r / 2f, 0, size);
        float startTransPos;
        float endTransPos;
        // With cy 50, r 20 and size 100, type 0 puts the transparent stops at 43 and 57 inside a
        // 40-to-60 band, giving 3 px fades. Other types put them at 45 and 55, giving 5 px fades.
        if (blurType == 0) {
            startTransPos = clamp(cy - r / 2f + 3, 0, size);
            endTransPos = clamp(r / 2f + cy - 3, 0, size);
        } else {
            startTransPos = clamp(cy - r / 4f, 0, size);
            endTransPos = clamp(r / 4f + cy, 0, size);

        }
        float endPos = clamp(r / 2f + cy, 0, size);
        // Each stop is divided by size to become a fraction, e.g. 0, 0.4, 0.43, 0.57, 0.6, 1.
        // Clamping keeps every fraction between 0 and 1.
        float positions[] = { 0, startPos / size, startTransPos / size, endTransPos / size, endPos / size, 1 };
        Shader mShader = new LinearGradient(0, 0, 0, size, colors, positions, Shader.TileMode.CLAMP);
        paint.setShader(mShader);
        paint.setAntiAlias(true);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.save();
        // Rotating around the focus point tilts the band. The rectangle spans three times the
        // size, so the rotated gradient still covers every corner of the bitmap.
        canvas.rotate(tiltRotate, cx, cy);
        canvas.drawRect(-size, -size, 2 * size, 2 * size, paint);
        canvas.restore();
        setImageBitmap(shiftBitmap);
    }

    /**
     * Fits the bitmap inside the square at its own aspect ratio and centres it. For example, a
     * 200x100 bitmap with size 100 becomes 100x50 and is drawn at (0, 25).
     */
    private void drawScaledBitmap(Bitmap bitmap) {

        int w = size, h = size;
        if (bitmap.getWidth() > bitmap.getHeight()) {
            h = size * bitmap.getHeight() / bitmap.getWidth();

        } else {
            w = size * bitmap.getWidth() / bitmap.getHeight();
        }

        Bitmap orignalBitmapScale = BitmapUtils.getResizedBitmap(bitmap, w, h);
        canvas.drawBitmap(orignalBitmapScale, (size - w) / 2, (size - h) / 2, null);
    }

    /**
     * Values below min snap to min and values above max snap to max, each within a 1e-8 margin.
     */
    private float clamp(float value, float min, float max) {
        if (value < min + 1e-8) {
            value = min;
        }
        if (value > max - 1e-8) {
            value = max;
        }

        return value;
    }

    /**
     * Only drops the reference, so getLinearShiftBitmap returns null afterwards.
     */
    public void clearBitmap() {
        shiftBitmap = null;
    }

    public Bitmap getLinearShiftBitmap() {
        return shiftBitmap;
    }

}
