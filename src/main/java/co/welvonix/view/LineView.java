/*
 * Renders two parallel semi-transparent white lines, a given width apart and rotated about a
 * point, into a square bitmap that it shows as its image. Only the size-and-scale constructor
 * creates the bitmap, canvas and paints that setData needs.
 */
package co.welvonix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

import co.welvonix.utils.BaseActivity;

public class LineView extends ImageView {
    private double scale;
    private int size;
    private Bitmap bitmap;
    private Canvas canvas;
    private Paint clearPaint;
    private Paint linePaint;

    public LineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineView(BaseActivity activity, int size, double scale) {
        this(activity, null);
        this.size = size;
        this.scale = scale;
        bitmap = Bitmap.createBitmap(this.size, this.size, Bitmap.Config.ARGB_8888);
        canvas = new Canvas(bitmap);

        clearPaint = new Paint();
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));

        linePaint = new Paint();
        // Alpha 178 of 255 makes the lines about 70% opaque.
        linePaint.setARGB(178, 255, 255, 255);
        linePaint.setStrokeWidth(3);
        linePaint.setAntiAlias(true);
    }

    public void setData(float px, float py, float rot, float wid) {
        canvas.drawPaint(clearPaint);
        // Inputs are divided by scale to map them into bitmap pixels. With scale 2, py 200 and wid
        // 100 become 100 and 50, which gives lines at y 75 and 125 before rotation.
        px = (float) (px / scale);
        py = (float) (py / scale);
        wid = (float) (wid / scale);
        float y1 = clamp(py - wid / 2.f, 0, size);
        float y2 = clamp(py + wid / 2.f, 0, size);
        canvas.save();
        canvas.rotate(rot, px, py);
        // The lines run from -size to 2*size so that they still cross the whole square after
        // rotation.
        canvas.drawLine(-size, y1, size * 2, y1, linePaint);
        canvas.drawLine(-size, y2, size * 2, y2, linePaint);
        canvas.restore();
        setImageBitmap(bitmap);
    }

    private float clamp(float x, float min, float max) {
        // Values within 1e-8 of a bound snap to that bound.
        if (x < min + 0.00000001) {
            x = min;
        }
        if (x > max - 0.00000001) {
            x = max;
        }
        return x;
    }

    public void clearBitmap() {
        bitmap = null;
    }
}
