/*
 * Shows one bitmap through a Matrix that fits it into a square frame of side viewWidth, centered
 * vertically in the view, and lets the user pan with one finger and pinch-zoom with two.
 * onTouchEvent only updates shared fields (status, translateX/Y, moveDeltaX/Y, totalRatio,
 * scaleStep, the focus point) and calls invalidate. onDraw then picks drawInitial, drawFitted or
 * drawMoving by status, rebuilds the matrix and writes the new translation and scaled size back
 * into those fields. onLayout has to run before the first draw, because baseOffsetY and viewWidth
 * feed every placement. A LongPressRunnable built with this view can read press state through the
 * static accessors.
 */
package co.welvonix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import co.welvonix.utils.WelvonixLog;
import co.welvonix.utils.Utils;

import unnamed.LongPressRunnable;

public class NewZoomImageView extends ImageView {
	/**
	 * 图片刚被设置，还未初始化
	 */
	public static final int STATUS_INIT = 1;
	
	/**
	 * 图片放大状态
	 */
	public static final int STATUS_ZOOM_OUT = 2;
	
	/**
	 * 图片缩小状态
	 */
	public static final int STATUS_ZOOM_IN = 3;
	
	/**
	 * 图片拖动状态
	 */
	public static final int STATUS_MOVE = 4;
	
	/**
	 * 图片刚被设置，已初始化
	 */
	public static final int STATUS_NORMAL = 5;
	
	private Context context;
	private Bitmap bitmap;
	/**
	 * When false, onTouchEvent ignores every event but still returns true, and drawFitted centers
	 * the image instead of using the pan and focus values.
	 */
	private boolean touchEnabled;
	/**
	 * Set true on a one-pointer down and false once a second pointer lands; ACTION_UP clicks only
	 * while it is true.
	 */
	private boolean singleTouch;
	/**
	 * Matrix的一个实例
	 */
	private Matrix matrix = new Matrix();

	/**
	 * 记录上次触屏事件手指在X轴上的坐标
	 */
	private float lastX = -1.0f;

	/**
	 * 记录上次触屏事件手指在Y轴上的坐标
	 */
	private float lastY = -1.0f;

	/**
	 * 记录上次两点触屏事件两指之间的距离
	 */
	private double lastSpacing;

	/**
	 * 两指中点在X轴坐标
	 */
	private float focusX;

	/**
	 * 两指中点在Y轴坐标
	 */
	private float focusY;
	
	/**
	 * 记录图片在矩阵上的位移
	 */
	private float translateX;
	/**
	 * Both hold the matrix translation from the last onDraw, so they go negative once the scaled
	 * image is panned past the view's left or top edge.
	 */
	private float translateY;

	/**
	 * 记录图片当前缩放的级别（当前总级别）
	 */
	private float totalRatio;
	
	/**
	 * 记录此次缩放的比例
	 */
	private float scaleStep;
	
	/**
	 * 记录图片的初始缩放比例
	 */
	private float initRatio;
	
	/**
	 * 记录正方形展示框与图片展示区域的偏移量
	 */
	private float baseOffsetY;
	
	/**
	 * 记录移动位移量
	 */
	private float moveDeltaX;
	/**
	 * Already limited in ACTION_MOVE; drawMoving adds them to translateX/translateY.
	 */
	private float moveDeltaY;
	
	/**
	 * 当前位图宽高
	 */
	private float bitmapWidth;
	/**
	 * The on-screen size of the bitmap after the last initial or fitted draw, not its pixel size;
	 * the pan limits are computed from it.
	 */
	private float bitmapHeight;

	/**
	 * ZoomImageView自身控件的宽高
	 */
	private int viewWidth;
	private int viewHeight;
	
	private int frameCounter;

	/**
	 * Cleared on each one-finger ACTION_DOWN and set on every ACTION_UP; it, hasMoved and
	 * singleTouch are read from outside only through the static accessors.
	 */
	private boolean upReleased;

	/**
	 * Becomes true only after a one-finger move passes the 50 px threshold from the down point.
	 */
	private boolean hasMoved;
	
	private double downX;
	private double downY;
	
	private long downTime;

	/**
	 * 记录当前操作的状态，可选值为STATUS_INIT、STATUS_ZOOM_OUT、STATUS_ZOOM_IN、STATUS_MOVE和STATUS_NORMAL
	 */
	private int status = STATUS_INIT;

	private Runnable longPressRunnable;

	// 供长按检测使用的状态访问方法
	public static int decrementFrameCounter(NewZoomImageView view) {
		// Post-decrement: a counter at 3 returns 3 and is left at 2.
		return view.frameCounter--;
	}

	public static int getFrameCounter(NewZoomImageView view) {
		return view.frameCounter;
	}

	public static boolean isUpReleased(NewZoomImageView view) {
		return view.upReleased;
	}

	public static boolean isMoved(NewZoomImageView view) {
		return view.hasMoved;
	}

	public static boolean isSingleTouch(NewZoomImageView view) {
		return view.singleTouch;
	}

	/**
	 * ZoomImageView的构造函数。
	 * 
	 * @param context
	 * @param attrs
	 */
	public NewZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.touchEnabled = true;
		// One runnable instance is kept, so the same object is posted on each one-finger
		// ACTION_DOWN.
		longPressRunnable = new LongPressRunnable(this);
	}

	public float getTotalRatio() {
		return totalRatio;
	}

	public float getTotalTranslateX() {
		// Negated so that a panned image with translateX at -180 reports 180 pixels of image
		// hidden left of the view.
		return -translateX;
	}

	public float getTotalTranslateY() {
		// Gives the frame top's position within the scaled image: with baseOffsetY 420 and
		// translateY 240 it returns 180.
		return baseOffsetY - translateY;
	}
	
	public float getCurrentBitmapWidth() {
		return bitmapWidth;
	}
	
	public float getCurrentBitmapHeight() {
		return bitmapHeight;
	}
	
	// 当设置ZoomImageView中显示的图片时，为了正常对图片进行缩放，需要将ZoomImageView中的状态进行初始化。
	@Override
	public void setImageBitmap(Bitmap bm) {
		WelvonixLog.d("setImageBitmap");
		// The bitmap is kept here and drawn by onDraw through the matrix; super.setImageBitmap is
		// not called.
		bitmap = bm;
		// A first bitmap keeps STATUS_INIT so that drawInitial fits it. A later one gets
		// STATUS_NORMAL and is drawn with the existing matrix, which keeps the current zoom and
		// pan.
		if (status != STATUS_INIT)
			status = STATUS_NORMAL;
		invalidate();
	}
	
	/**
	 * 返回正在被操作的Bitmap
	 */
	public Bitmap getImageBitmap() {
		return bitmap;
	}

	// 控件的宽高初始化完毕后调用此方法，初始化ZoomImageView
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			viewWidth = getWidth();
			viewHeight = getHeight();
			// Gives the top of the square frame in integer arithmetic: a 1080x1920 view gives
			// (1920-1080)/2 = 420, and an odd difference is truncated. A view wider than tall
			// gives a negative offset.
			baseOffsetY = (viewHeight - viewWidth) / 2;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (touchEnabled) {
			WelvonixLog.d("onTouchEvent");
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_POINTER_DOWN:
				downTime = System.currentTimeMillis();
				downX = event.getX();
				downY = event.getY();
				WelvonixLog.d("onTouchEvent down");
				if (event.getPointerCount() == 2) {
					singleTouch = false;
					// Baseline for the pinch; each applied zoom step divides the new spacing by
					// it.
					lastSpacing = getSpacing(event);
				}
				if (event.getPointerCount() == 1) {
					singleTouch = true;
				}
				break;
			case MotionEvent.ACTION_DOWN:
				downTime = System.currentTimeMillis();
				downX = event.getX();
				downY = event.getY();
				if (event.getPointerCount() == 2) {
					singleTouch = false;
				}
				if (event.getPointerCount() == 1) {
					singleTouch = true;
					upReleased = false;
					hasMoved = false;
					// Posted after the platform long-press timeout, with this view handed to the
					// runnable.
					postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
				}
				break;
			case MotionEvent.ACTION_POINTER_UP:
				WelvonixLog.d("onTouchEvent pointer up");
				// The lifting pointer is still counted here. Resetting lastX/lastY makes the
				// remaining finger's next drag start with a zero delta instead of jumping.
				if (event.getPointerCount() == 2) {
					// 手指离开屏幕时将临时值还原
					lastX = -1;
					lastY = -1;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				WelvonixLog.d("onTouchEvent move");
				if (event.getPointerCount() == 1) {
					float x = event.getX();
					float y = event.getY();
					// A drag counts only when either axis moved at least 50px from the down point,
					// which also keeps tiny jitter from cancelling a tap.
					if (Math.abs(x - downX) < 50 && Math.abs(y - downY) < 50) {
						break;
					}
					hasMoved = true;
					// 手指不在屏幕上移动时，lastXY都等于-1
					if (lastX == -1 && lastY == -1) {
						lastX = x;
						lastY = y;
					}
					status = STATUS_MOVE;
					moveDeltaX = x - lastX;
					moveDeltaY = y - lastY;
					// A delta that would pull the left edge past 0 or the right edge inside the
					// view is dropped, not trimmed: with translateX -10 and a delta of +30 the sum
					// is 20, which is positive, so the image stays put.
					if (translateX + moveDeltaX > 0) {
						// 图片在水平方向上已经移动到头，无需再向左移动
						moveDeltaX = 0;
					} else if (viewWidth - (translateX + moveDeltaX) > bitmapWidth) {
						// 图片在水平方向上已经移动到尾，无需再向右移动
						moveDeltaX = 0;
					}
					// 对上下边界进行控制
					float topDelta = baseOffsetY - translateY;
					// topDelta keeps the image top from dropping below the frame top at
					// baseOffsetY. bottomDelta keeps the image bottom (translateY + delta +
					// bitmapHeight) from rising above baseOffsetY plus the screen width, which
					// serves as the frame side. Unlike the horizontal case, the delta is trimmed
					// to the limit.
					float bottomDelta = baseOffsetY + Utils.getScreenWidth(context) - bitmapHeight - translateY;
					if (moveDeltaY > topDelta) {
						moveDeltaY = topDelta;
					} else if (moveDeltaY < bottomDelta) {
						moveDeltaY = bottomDelta;
					}
					// 调用onDraw()方法绘制图片
					invalidate();
					// Taken from the raw finger position, so a delta dropped at a limit is not
					// carried into the next event.
					lastX = x;
					lastY = y;
				} else if (event.getPointerCount() == 2) {
					// 手指在屏幕上缩放时缩放比例
					computeMidpoint(event);
					// focusX/focusY become the pivot that drawFitted keeps fixed under the
					// fingers.
					double fingerSpacing = getSpacing(event);
					if (fingerSpacing > lastSpacing) {
						status = STATUS_ZOOM_OUT;
					} else {
						status = STATUS_ZOOM_IN;
					}
					// 进行缩放倍数检查，最大值为初始化缩放比例的5倍，最小值为初始化缩放比例
					if ((status == STATUS_ZOOM_OUT && totalRatio < 5 * initRatio)
							|| (status == STATUS_ZOOM_IN && totalRatio > initRatio)) {
						// Zoom applies only while the ratio can still move in the pinch direction.
						// With initRatio 1.5 and totalRatio 7, a spacing change from 300 to 330
						// gives scaleStep 1.1 and a ratio of 7.7, which is clamped to 7.5, while
						// scaleStep stays 1.1 for drawFitted.
						scaleStep = (float) (fingerSpacing / lastSpacing);
						totalRatio = totalRatio * scaleStep;
						if (totalRatio > 5 * initRatio) {
							totalRatio = 5 * initRatio;
						} else if (totalRatio < initRatio) {
							totalRatio = initRatio;
						}
						// 调用onDraw()方法绘制图片
						invalidate();
						// Moves only when a step was applied, so at a limit the next comparison is
						// still against the spacing of the last applied step.
						lastSpacing = fingerSpacing;
					}
				}
				break;
			case MotionEvent.ACTION_UP:
				WelvonixLog.d("onTouchEvent up");
				upReleased = true;
				long upTime = System.currentTimeMillis();
				double upX = event.getX();
				double upY = event.getY();
				// A tap must last under 500 ms, stay within 5 px of the down point on both axes
				// and use one finger.
				if (upTime - downTime < 500 &&
						Math.abs(upX - downX) < 5 && Math.abs(upY - downY) < 5
						&& singleTouch) {
					performClick();
				}
				lastX = -1;
				lastY = -1;
				break;
			default:
				break;
			}
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		WelvonixLog.d("onDraw " + status);
		switch (status) {
		case STATUS_ZOOM_OUT:
		case STATUS_ZOOM_IN:
			drawFitted(canvas);
			break;
		case STATUS_MOVE:
			drawMoving(canvas);
			break;
		// STATUS_INIT falls through to the default branch, so the bitmap is drawn again with the
		// matrix drawInitial just built. Nothing here changes STATUS_INIT, so each redraw refits
		// until a touch changes status, while STATUS_NORMAL reuses the last matrix.
		case STATUS_INIT:
			drawInitial(canvas);
		default:
			if (bitmap != null) {
				canvas.drawBitmap(bitmap, matrix, null);
			}
			break;
		}
	}

	/**
	 * 缩放、移动以后需要进行对齐的逻辑
	 */
	private void drawFitted(Canvas canvas) {
		if (bitmap != null) {
			matrix.reset();
			matrix.postScale(totalRatio, totalRatio);
			float scaledWidth = bitmap.getWidth() * totalRatio;
			float scaledHeight = bitmap.getHeight() * totalRatio;
			float translateX = 0f;
			float translateY = 0f;
			// 如果当前图片宽度小于view宽度时，居中显示
			if (touchEnabled) {
				// Uses the previous scaled width: a narrower image is centered. Otherwise the
				// pinch midpoint stays fixed. A point at screen f lies f - t into the image, and
				// after scaling by s the new offset is f - (f - t)s = t*s + f*(1-s). With t -100,
				// s 1.2 and f 500 this gives -220, which is then clamped so the image covers the
				// view.
				if (bitmapWidth < viewWidth) {
					translateX = (viewWidth - scaledWidth) / 2;
				} else {
					// 缩放后移动以后，图片仍然要正好覆盖整个ImageView，否则会出现空白
					translateX = this.translateX * scaleStep + focusX * (1 - scaleStep);
					// 图片在水平方向上已经移动到头
					if (translateX > 0) {
						translateX = 0;
						// 图片在水平方向上已经移动到尾
					} else if (viewWidth - translateX > scaledWidth) {
						translateX = viewWidth - scaledWidth;
					}
				}
				// 对上下边界进行控制
				if (bitmapHeight < viewHeight) {
					// A shorter image is centered on the square frame, whose center is baseOffsetY
					// + viewWidth/2 (integer division). Otherwise the horizontal focus formula
					// applies, clamped between viewHeight - scaledHeight and 0.
					translateY = baseOffsetY + viewWidth / 2 - scaledHeight / 2;
				} else {
					translateY = this.translateY * scaleStep + focusY * (1 - scaleStep);
					if (translateY > 0) {
						translateY = 0;
					} else if (viewHeight - translateY > scaledHeight) {
						translateY = viewHeight - scaledHeight;
					}
				}
			} else {
				// With touch disabled, both axes are centered, vertically on the square frame, and
				// pan and focus are ignored.
				translateX = viewWidth / 2 - scaledWidth / 2;
				translateY = baseOffsetY + viewWidth / 2 - scaledHeight / 2;
			}
			// 根据当前图片的缩放倍数计算移动后的图片位置
			matrix.postTranslate(translateX, translateY);
			// Written back so that the next move clamps from, and the next zoom pivots on, where
			// this draw placed the image.
			this.translateX = translateX;
			this.translateY = translateY;
			bitmapWidth = scaledWidth;
			bitmapHeight = scaledHeight;
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}

	/**
	 * 移动中的逻辑
	 */
	private void drawMoving(Canvas canvas) {
		matrix.reset();
		// 根据上次图片移动的距离计算图片应该移动到的新位置
		float translateX = this.translateX + moveDeltaX;
		float translateY = this.translateY + moveDeltaY;
		matrix.postScale(totalRatio, totalRatio);
		matrix.postTranslate(translateX, translateY);
		this.translateX = translateX;
		this.translateY = translateY;
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}

	/**
	 * 对图片进行初始化的逻辑
	 */
	private void drawInitial(Canvas canvas) {
		if (bitmap != null) {
			matrix.reset();
			// 获取图片宽高
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			// 计算缩放比例
			float ratio;
			// Scales by the shorter side so the image covers the square frame: an 800x600 bitmap
			// in a 1080-wide view gives 1080/600 = 1.8, which is 1440x1080 at translateX -180 and
			// translateY baseOffsetY.
			if (width > height) {
				ratio = viewWidth / (height * 1.0f);
			} else {
				ratio = viewWidth / (width * 1.0f);
			}
			// 对图片进行缩放处理
			matrix.postScale(ratio, ratio);
			float translateX = (viewWidth - width * ratio) / 2f;
			// 在正方形展示框内进行Y轴居中显示处理
			float translateY = baseOffsetY + (viewWidth - height * ratio) / 2f;
			// 对图片进行位移处理
			matrix.postTranslate(translateX, translateY);
			this.translateX = translateX;
			this.translateY = translateY;
			// This ratio is both the minimum zoom and the base of the 5x maximum.
			this.initRatio = ratio;
			this.totalRatio = ratio;
			bitmapWidth = width * initRatio;
			bitmapHeight = height * initRatio;
			canvas.drawBitmap(bitmap, matrix, null);
		}
	}
	
	/**
	 * 计算两指之间的距离
	 * 
	 * @param event
	 * @return 两指之间的距离
	 */
	private double getSpacing(MotionEvent event) {
		float x = Math.abs(event.getX(0) - event.getX(1));
		float y = Math.abs(event.getY(0) - event.getY(1));
		// The distance between pointer indices 0 and 1; it is only called while exactly two
		// pointers are down.
		return Math.sqrt(x * x + y * y);
	}

	/**
	 * 计算两指的中点坐标
	 * 
	 * @param event
	 */
	private void computeMidpoint(MotionEvent event) {
		float x0 = event.getX(0);
		float y0 = event.getY(0);
		float x1 = event.getX(1);
		float y1 = event.getY(1);
		focusX = (x0 + x1) / 2f;
		focusY = (y0 + y1) / 2f;
	}
	
	/**
	 * 禁用触摸以后，按长边适配屏幕宽度，完整显示图片
	 */
	public void disableTouch() {
		// Does nothing without a bitmap, so touch stays enabled in that case.
		if (bitmap != null) {
			touchEnabled = false;
			float width = bitmap.getWidth();
			float height = bitmap.getHeight();
			// Fits the long side to the screen width: a 2000x1000 bitmap on a 1080-wide screen
			// gives 0.54. STATUS_ZOOM_IN sends the redraw through drawFitted's centered branch.
			if (width > height) {
				totalRatio = Utils.getScreenWidth(context) / width;
			} else {
				totalRatio = Utils.getScreenWidth(context) / height;
			}
			status = STATUS_ZOOM_IN;
			invalidate();
		}
	}
	
	/**
	 * 开启触摸以后，重新按正方形展示框初始化图片
	 */
	public void enableTouch() {
		touchEnabled = true;
		// The next draw refits through drawInitial, which discards the current zoom and pan.
		status = STATUS_INIT;
		invalidate();
	}
	
}
