/*
 * Draws a centred row of upload-progress dots into an offscreen bitmap the full screen width and 6
 * dp tall, then shows it as the image. `setPoint` clears the bitmap and redraws every dot, making
 * the one at `index` dark and the rest light. The dot colours are resolved from resources on every
 * call rather than once in the constructor.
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

public class UploadPointView extends ImageView
{
	private Context context;
	// 屏幕宽度，小圆点半径，View高度，小圆点间距
	private int screenWidth, dotRadius, viewHeight, dotSpacing;
	private Paint clearPaint, darkPaint, lightPaint;
	private Canvas canvas;
	private Bitmap bitmap;

	public UploadPointView(Context context)
	{
		this(context, null);
		// Repeats the assignment the two-argument constructor already made.
		this.context = context;
	}

	public UploadPointView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		screenWidth = getScreenWidth(context);
		dotRadius = Utils.dp2px(context, 3);
		viewHeight = Utils.dp2px(context, 6);
		dotSpacing = Utils.dp2px(context, 8);
		screenWidth = getScreenWidth(context);
		bitmap = Bitmap.createBitmap(screenWidth, viewHeight, Bitmap.Config.ARGB_8888);
		canvas = new Canvas(bitmap);
		darkPaint = new Paint();
		darkPaint.setAntiAlias(true);
		lightPaint = new Paint();
		lightPaint.setAntiAlias(true);
		clearPaint = new Paint();
		clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
	}

	public void setPoint(int count, int index)
	{
		// The context's resources supply both colours each time, just before drawing.
		darkPaint.setColor(context.getResources().getColor(R.color.welvonix_upload_point_dark));
		lightPaint.setColor(context.getResources().getColor(R.color.welvonix_upload_point_light));
		canvas.drawPaint(clearPaint);
		// Width of `count` dots plus the `count - 1` gaps between them.
		int dotWidth = (count - 1) * dotSpacing + 2 * dotRadius * count;
		// `start_x` is the left edge of the centred row and is used directly as the first dot's
		// centre. For example, count 2, radius 9, spacing 24 and width 1080 give dotWidth 60 and
		// start_x 510, so the centres are 510 and 552.
		int start_x = (screenWidth - dotWidth) / 2;
		for (int i = 0; i < count; i++)
		{
			// With `index` out of range, all dots are light. With `count` 0, only the clear
			// happens.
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
	 * These helpers return pixel sizes from the display metrics of the given context.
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
