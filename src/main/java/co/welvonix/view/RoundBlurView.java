/*
 * Builds a square image from one of two bitmaps, with a soft-edged transparent hole cut around a
 * point, and shows it. setData draws the chosen bitmap scaled to fit and centred, then masks the
 * whole square with a radial gradient in DST_IN mode, which keeps pixels only where the gradient
 * is opaque. Only the three-argument constructor creates the bitmap, canvas and paint that setData
 * uses.
 */
package co.welvonix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;

public class RoundBlurView extends ImageView {

	private Canvas canvas;
	private Paint paint;
	private Bitmap roundBitmap;
	private int size;
	private double scale;

	public RoundBlurView(BaseActivity context, int size, double scale) {

		this(context, null);
		this.size = size;
		this.scale = scale;
		roundBitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(roundBitmap);
		paint = new Paint();
	}

	public RoundBlurView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(int side, float x, float y, float r1,
			Bitmap blurBitmap, Bitmap whiteBitmap) {

		float r2 = r1 / 2;

		if (side == 0)
			drawCentered(blurBitmap);
		else
			drawCentered(whiteBitmap);
		
		// The gradient is transparent up to the first stop, ramps to opaque at the second stop and
		// stays opaque after it; CLAMP keeps it opaque beyond r1.
		int[] colors = { 0x00ffffff, 0x00ffffff, 0xffffffff, 0xffffffff };
		// Stops are fractions of the unscaled r1, with the radii capped at size. With r1 100 and
		// size 200, side 0 gives stops 0.97 and 1.0, a hard edge; any other side gives 0.5 and
		// 1.0, a fade starting at half the radius.
		float[] positions = {
				0.0f,
				Math.max(Math.min((side == 0) ? (r1 - 3) : (r1 - r2), size),
						0.0f) / r1, Math.max(Math.min(r1, size), 0.0f) / r1,
				1.0f };

		// Converts the point and radius into bitmap pixels; the stops are ratios, so they stay
		// valid.
		x = (float) (x / scale);
		y = (float) (y / scale);
		r1 = (float) (r1 / scale);

		RadialGradient gradient = new RadialGradient(x, y, r1, colors,
				positions, Shader.TileMode.CLAMP);
		paint.setShader(gradient);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		canvas.drawRect(0, 0, size, size, paint);
		setImageBitmap(roundBitmap);

	}

	/** 图片按比例缩放后居中绘制 */
	private void drawCentered(Bitmap bitmap) {
		int w = 0, h = 0;
		// Fits the longer side to size: a 400x200 bitmap in a size of 100 becomes 100x50, drawn at
		// (0, 25). Multiplying before dividing keeps integer division from losing the ratio.
		if (bitmap.getWidth() > bitmap.getHeight()) {
			w = size;
			h = size * bitmap.getHeight() / bitmap.getWidth();
		} else {
			w = size * bitmap.getWidth() / bitmap.getHeight();
			h = size;
		}
		canvas.drawBitmap(BitmapUtils.getResizedBitmap(bitmap, w, h),
				(size - w) / 2, (size - h) / 2, null);
	}
	
	public void clearBitmap() {
		// Drops only this reference; getRoundShiftBitmap returns null afterwards.
		roundBitmap = null;
	}

	public Bitmap getRoundShiftBitmap() {
		return roundBitmap;
	}
}
