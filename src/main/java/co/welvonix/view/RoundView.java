/*
 * Draws a translucent white circle outline and a centered marker image into one square offscreen
 * bitmap, then shows that bitmap as this ImageView's image. The activity constructor builds the
 * bitmap, canvas and paints, so `setData` only works on views created through it. Each `setData`
 * call wipes the bitmap and redraws at coordinates divided by `scale`, so only the latest circle
 * is visible.
 */
package co.welvonix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import co.welvonix.welvonix.R;
import co.welvonix.utils.BaseActivity;
import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.Utils;

public class RoundView extends ImageView
{
	private Context context;
	private Paint clearPaint;
	private Paint strokePaint;
	private Canvas canvas;
	private Bitmap bitmap;
	private Bitmap centerBitmap;

	/**
	 * Coordinates and sizes are divided by this before drawing. For example, with scale 2 an input
	 * centre of (400, 300) and radius 100 is drawn at (200, 150) with radius 50.
	 */
	private double scale;

	/**
	 * 
	 * @param activity
	 * @param view_size
	 *            View 的边长,因为此View本身为正方形
	 * @param scale
	 *            当前原图/预览原图的比例
	 */
	public RoundView(BaseActivity activity, int view_size, double scale)
	{
		// Delegates to the two-argument constructor, which runs the ImageView setup and stores the
		// activity itself as the context. The next line then replaces it with the application
		// context.
		this(activity, null);
		context = activity.getApplicationContext();
		this.scale = scale;
		centerBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.photo_blur_round_center)).getBitmap();
		// The marker side is 25 dp converted by `Utils.dp2px`, then divided by `scale`. For
		// example, 75 px at scale 1.5 gives a 50 px marker.
		int size = (int) (Utils.dp2px(context, 25) / scale);
		centerBitmap = BitmapUtils.getResizedBitmap(centerBitmap, size, size);
		bitmap = Bitmap.createBitmap(view_size, view_size, Bitmap.Config.ARGB_8888);
		if (bitmap == null)
		{
			Utils.reportErrorToBugly("RoundView : shiftBitmap == null");
		}

		canvas = new Canvas(bitmap);
		clearPaint = new Paint();
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		strokePaint = new Paint();
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setARGB(178, 255, 255, 255);
		strokePaint.setStrokeWidth(3);
	}

	public RoundView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 视图中心点和半径都是原始坐标系转换到预览后坐标系的
	 * 
	 * @param x 视图中心点横坐标
	 * @param y 视图中心点纵坐标
	 * @param r 视图半径
	 */
	public void setData(float x, float y, float r)
	{
		// Clearing first means a new call does not leave the previous circle and marker behind.
		canvas.drawPaint(clearPaint);
		x = (float) (x / scale);
		y = (float) (y / scale);
		r = (float) (r / scale);
		canvas.drawCircle(x, y, r, strokePaint);
		// Subtracts half the marker's width and height (integer division) so the marker's centre
		// lands on (x, y).
		canvas.drawBitmap(centerBitmap, x - centerBitmap.getWidth() / 2, y - centerBitmap.getHeight() / 2, null);
		setImageBitmap(bitmap);
	}

	/**
	 * Only drops the references; the bitmaps are not recycled here.
	 */
	public void clearBitmap()
	{
		centerBitmap = null;
		bitmap = null;
	}
}
