/*
 * Draws a row of page-indicator dots into an offscreen bitmap that is 14 dp tall and the screen
 * width minus 5 dp on each side. `setPoint` redraws the whole row on each call, painting the dot
 * at `index` dark and every other dot light. The finished bitmap is then set as the image.
 */
package co.welvonix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import co.welvonix.welvonix.R;
import co.welvonix.utils.Utils;

public class SquarePointView extends ImageView
{
	// 小圆点半径
	private int dotRadius, viewHeight, viewWidth;
	private int dotSpacing;
	private Paint clearPaint;
	private Paint lightPaint;
	private Paint darkPaint;
	private Canvas canvas;
	private Bitmap bitmap;

	public SquarePointView(Context context)
	{
		this(context, null);
	}

	public SquarePointView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		dotRadius = Utils.dp2px(context, 2);
		viewHeight = Utils.dp2px(context, 14);
		dotSpacing = Utils.dp2px(context, 6);
		// The bitmap width is fixed here from the screen width. It does not change if the view's
		// own laid-out size differs.
		viewWidth = getScreenWidth(context) - 2 * Utils.dp2px(context, 5);
		bitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		darkPaint = new Paint();
		darkPaint.setAntiAlias(true);
		darkPaint.setColor(context.getResources().getColor(R.color.welvonix_square_point_dark));
		lightPaint = new Paint();
		lightPaint.setAntiAlias(true);
		lightPaint.setColor(context.getResources().getColor(R.color.welvonix_square_point_light));
		clearPaint = new Paint();
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	public void setPoint(int count, int index)
	{
		canvas.drawPaint(clearPaint);
		// Total width taken by `count` dots plus the `count - 1` gaps between them.
		int dotWidth = (count - 1) * dotSpacing + 2 * dotRadius * count;
		// Centres the row, then adds one radius so that `start_x` is the first dot's centre. For
		// example, count 3, radius 4, spacing 12 and width 1000 give dotWidth 48 and start_x 480.
		// The centres are then 480, 500 and 520.
		int start_x = (viewWidth - dotWidth) / 2 + dotRadius;
		for (int i = 0; i < count; i++)
		{
			// An `index` outside 0..count-1 leaves every dot light. A `count` of 0 draws nothing
			// after the clear.
			if (index == i)
			{
				canvas.drawCircle(start_x, viewHeight / 2, dotRadius, darkPaint);
			}
			else
			{
				canvas.drawCircle(start_x, viewHeight / 2, dotRadius, lightPaint);
			}
			start_x += dotSpacing + 2 * (dotRadius);
		}
		setImageBitmap(bitmap);
	}

	/**
	 * Both helpers read pixel sizes from the context's display metrics.
	 */
	public static int getScreenHeight(Context context)
	{
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return displayMetrics.heightPixels;
	}

	public static int getScreenWidth(Context context)
	{
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		return displayMetrics.widthPixels;
	}
}
