/*
 * Draws a horizontal row of small dots, one of them highlighted, into a single screen-wide bitmap
 * and shows that bitmap as this ImageView's image. The constructor sizes the bitmap and creates
 * the paints once. Each setPoint call clears that same bitmap, draws the dot at index id in the
 * dark colour and the others in the light colour, then sets the bitmap again. Every size starts as
 * a dp value and is converted to pixels by Utils.dp2px.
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

import co.welvonix.welvonix.R;
import co.welvonix.utils.Utils;

public class PointView extends ImageView {
	private Context context;
	private Bitmap bitmap;
	private Canvas canvas;
	private Paint darkPaint, lightPaint, clearPaint;
	private int dotRadius;// 圆点实际半径
	private int dotSpacing;// 每个圆之间的间距
	private int bitmapHeight;// bitmap高
	private int screenWidth;

	public PointView(Context context) {
		this(context, null);
		this.context = context;
	}

	public PointView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		screenWidth = getScreenWidth(context);
		dotRadius = Utils.dp2px(context, 3.0F);
		bitmapHeight = Utils.dp2px(context, 20.0F);
		dotSpacing = Utils.dp2px(context, 8.0F);
		screenWidth = getScreenWidth(context);

		// The bitmap is the full screen width by bitmapHeight; setPoint reuses it and never
		// allocates a new one.
		bitmap = Bitmap.createBitmap(screenWidth, bitmapHeight,
				Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);

		darkPaint = new Paint();
		darkPaint.setAntiAlias(true);
		lightPaint = new Paint();
		lightPaint.setAntiAlias(true);
		clearPaint = new Paint();

		// Set mode to clear bitmap
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	/**
	 * @Param num 几个点
	 * @Param id 索引
	 */
	public void setPoint(int num, int id) {
		darkPaint.setColor(context.getResources().getColor(
				R.color.welvonix_point_dark));
		lightPaint.setColor(context.getResources().getColor(
				R.color.welvonix_point_light));
		// Wipes the previous dots, so a smaller num leaves no stale circles behind.
		canvas.drawPaint(clearPaint);
		// Row width is num diameters plus num-1 gaps. With radius 6px, gap 16px and num 3 that is
		// 36+32 = 68, so a 720px screen starts at (720-68)/2 = 326. A num of 0 draws nothing.
		int bitmapWidth = dotRadius * 2 * num + dotSpacing * (num - 1);
		int bitmapStart = (screenWidth - bitmapWidth) / 2;
		int left = bitmapStart;
		for (int i = 0; i < num; i++) {
			// An id outside 0..num-1 leaves every dot light.
			if (id == i) {
				canvas.drawCircle(left, bitmapHeight / 2, dotRadius, darkPaint);
			} else {
				canvas.drawCircle(left, bitmapHeight / 2, dotRadius, lightPaint);
			}
			// Each dot's x advances by one gap plus one diameter.
			left += dotSpacing + dotRadius * 2;
		}
		setImageBitmap(bitmap);
	}

	public static int getScreenHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}

	public static int getScreenWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

}
