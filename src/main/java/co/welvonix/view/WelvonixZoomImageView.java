/*
 * Shows a bitmap that one finger drags, two fingers pinch between a cover-fit minimum and five
 * times it, and a double tap zooms. onTouchEvent updates shared offset, scale, pinch centre and
 * status, then invalidates. onDraw picks a drawing routine by status, and each routine rebuilds
 * the matrix and writes back the offsets and scaled size that the next touch clamps against. Taps
 * are told apart by delayed MSG_CLICK and MSG_LONGPRESS messages on a main-looper handler, which
 * later events cancel. getBitmapInRect crops the part inside displayLimit back out of the source
 * bitmap.
 */
package co.welvonix.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import co.welvonix.utils.BitmapUtils;
import co.welvonix.utils.Utils;

import unnamed.ZoomImageHandler;
import unnamed.ZoomImageRunnable;

public class WelvonixZoomImageView extends ImageView{
	private Bitmap imageBitmap;
	private Context context;
	private Matrix matrix = new Matrix();
	/**
	 * -1 in both means no drag anchor yet, so the first MOVE gives a zero delta.
	 */
	private float lastX = -1;
	private float lastY = -1;
	private double lastDistance;
	private float scale;
	private float minScale;
	private float offsetX, offsetY; // 偏移量
	private float deltaX, deltaY; // 拖动的偏移距离
	private float pinchCenterX, pinchCenterY; // 图片的双指中心
	private float scaleFactor; // 增大或者减少缩放比例的调整参数
	/**
	 * On-screen bitmap size, used by the drag clamp and by getBitmapInRect.
	 */
	private float scaledWidth, scaledHeight;
	private boolean touchEnabled;

	/**
	 * Starts as the full screen; setDisplayRect replaces it and sets screenWidth and screenHeight
	 * to its size.
	 */
	private Rect displayLimit;
	private int screenWidth;
	private int screenHeight;
	/**
	 * Static setters let code outside the class write these private flags; setSuppressClick
	 * returns the value it set.
	 */
	public  static boolean setSuppressClick(WelvonixZoomImageView view,boolean suppressClick){ view.suppressClick = suppressClick; return suppressClick; }
	public static void setLongClickPending(WelvonixZoomImageView view, boolean tapPending){ view.tapPending = tapPending; }
    
	private boolean suppressClick; //是否屏蔽单击
    private boolean doubleTapActive;   //是否是双击事件
    private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    private MotionEvent lastDownEvent; //最后一个ACTION_DOWN事件
	private MotionEvent lastUpEvent; //最后一个ACTION_UP事件
	private boolean tapPending; //双击事件依据
	private boolean doubleTapReady = true; //防止双击事件连环出现的标志
    
    private Handler handler = new ZoomImageHandler(this, Looper.getMainLooper());
    /**
     * Compared with a squared distance, so a tap may move under 8 px (8 * 8 = 64).
     */
    private int touchSlop = 64;

    
	public WelvonixZoomImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		touchEnabled = true;
		//获取屏幕大小

		screenWidth = Utils.getScreenWidth(context);
		screenHeight = Utils.getScreenHeight(context);
		displayLimit = new Rect(0, 0, screenWidth, screenHeight);
	}
    
	private boolean isClick(MotionEvent up, MotionEvent down)
    {
    	// A tap must end within 100 ms and move under 8 px; dx 5, dy 6 gives 61 < 64, a click,
    	// while dx 6, dy 6 gives 72, not a click.
    	if ( up.getEventTime() - down.getEventTime() > 100 )
    	{
    		return false;
    	}
    	int dx = (int) (up.getX()) - (int) (down.getX());
    	int dy = (int) (up.getY()) - (int) (down.getY());
    	int distance = (dx * dx) + (dy * dy);

    	return distance < touchSlop;
    }

    private boolean isDoubleTap( MotionEvent down1, MotionEvent up1, MotionEvent down2 ) {
    	boolean ret = false;
    	// The second down must come 40 to 300 ms after the first up and land within 100 px of the
    	// first down (squared distance under 10000).
    	if ( tapPending ) {
    		long timeSinceFirstTap = down2.getEventTime() - up1.getEventTime();
    		if ( timeSinceFirstTap <= 300 && timeSinceFirstTap >=40) {
    			int dx = ( int )down1.getX() - ( int )down2.getX();
    			int dy = ( int )down1.getY() - ( int )down2.getY();
    			int distance = dx*dx + dy*dy;
    			if ( distance < 100*100 ) {
    				ret = true;
    			}
    		}
    	}
    	return ret;
    }

    /**
     * 设置图片的显示区域
     */
    public void setDisplayRect(Rect rect){
    	displayLimit = rect;
    	screenWidth = rect.right - rect.left;
    	screenHeight = rect.bottom - rect.top;
    }
      
	@Override
	public void setImageBitmap(Bitmap bitmap) {
		imageBitmap = bitmap;
		// While the first fit has not been drawn, status stays STATUS_INIT so drawInit fits the
		// new bitmap; otherwise it is drawn with the current matrix.
		if (status != STATUS_INIT) {
			status = STATUS_NORMAL;
		}
		invalidate();
	}
	
	public Bitmap getImageBitmap(){
		return imageBitmap;
	}
	
	boolean singleTouch;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// With touch disabled, every event is consumed and ignored.
		if (!touchEnabled) {
			return true;
		}
		switch ( event.getActionMasked() ){

		case MotionEvent.ACTION_DOWN:
			if ( event.getPointerCount() == 2 ) {
				singleTouch = false;
	        }
			if ( event.getPointerCount() == 1 ){
				singleTouch = true;
			}
			if ( event.getPointerCount() == 1
					&& lastDownEvent != null){
				if ( lastUpEvent != null){
					// A double tap cancels the pending click and long press. It toggles zoom only
					// while doubleTapReady, which is cleared here and set again only through
					// enableDoubleTapOn.
					if(isDoubleTap( lastDownEvent, lastUpEvent, event)){
						doubleTapActive = true;
						handler.removeMessages( MSG_LONGPRESS );
                		handler.removeMessages( MSG_CLICK );

						if (doubleTapReady) {
							toggleZoom();
							doubleTapReady = false;
							handler.postDelayed(ZoomImageRunnable.create(this), 500);
						}
						
					}
				}

			}
			if ( lastDownEvent != null){
				// Stored copies come from MotionEvent.obtain and are recycled before being
				// replaced.
				lastDownEvent.recycle();
			}
			lastDownEvent = MotionEvent.obtain( event );
			tapPending = true;
				suppressClick = false;
			//Send Long Press
			if ( event.getPointerCount() == 1 && doubleTapActive == false) {
	            handler.removeMessages( MSG_LONGPRESS );
	            handler.sendEmptyMessageAtTime( MSG_LONGPRESS,
	                                    lastDownEvent.getDownTime()+100 + longPressTimeout);
	        }
			if ( event.getPointerCount()==2) {
	            handler.removeMessages( MSG_LONGPRESS );
	            handler.removeMessages( MSG_CLICK );
	        }
			break;

		case MotionEvent.ACTION_UP:
			// Copied because it is kept as lastUpEvent for the next double-tap check.
			MotionEvent curEvent = MotionEvent.obtain(event);
			boolean isClick = isClick( curEvent, lastDownEvent );
			// A double tap swallows the up, and a suppressed click only clears its flag. A plain
			// one-finger tap posts MSG_CLICK after 300 ms so a second tap can still cancel it.
			if ( doubleTapActive ) {
				//Remove long press and click
	            handler.removeMessages( MSG_LONGPRESS );
	            handler.removeMessages( MSG_CLICK );
			} else if ( suppressClick ) {
	            // Click is suppressed, remove pending click
	            handler.removeMessages( MSG_CLICK );
	            suppressClick = false;
	        }
			else if ( isClick && singleTouch ) {
	            // Single tap happens, wait for double tap before sending click
	            handler.sendEmptyMessageDelayed( MSG_CLICK, 300);
	            handler.removeMessages( MSG_LONGPRESS );
	        }
			handler.removeMessages( MSG_LONGPRESS );
			if (lastUpEvent != null){
				lastUpEvent.recycle();
			}
			lastUpEvent = curEvent;
			//reset
			doubleTapActive = false;
			// Clearing the anchor stops the next drag from jumping by the distance between
			// gestures.
			lastY = lastX = -1;
			break;

		case MotionEvent.ACTION_MOVE:
			if(!suppressClick && !doubleTapActive){ //未屏蔽单击且不是双击事件时，处理拖动和缩放
				if(event.getPointerCount()==1){
					float x = event.getX();
					float y = event.getY();
					if(lastX == -1 && lastY == -1){
						lastX = x;
						lastY = y;
					}
					status = STATUS_MOVE;
					deltaX = x - lastX;
					deltaY = y - lastY;
					float tempOffsetX = offsetX + deltaX;
					float tempOffsetY = offsetY + deltaY;
					// A move that would pull an image edge inside the display area is dropped per
					// axis; offsetX -200 with deltaX +250 gives 50 > left 0, so deltaX becomes 0.
					if(tempOffsetX > displayLimit.left){
						deltaX = 0;
					}else if((tempOffsetX) < (screenWidth - scaledWidth)){
						deltaX = 0;
					}
					if(tempOffsetY > displayLimit.top){
						deltaY = 0;
					}else if(tempOffsetY < (displayLimit.bottom - scaledHeight)){
						deltaY = 0;
					}
					// Any move cancels the pending click, while the long press is cancelled only
					// when the image really moves.
					handler.removeMessages( MSG_CLICK );
					if ( deltaX != 0.0 || deltaY != 0.0 ) {
						//Moving
						handler.removeMessages( MSG_LONGPRESS );
            		}
					invalidate();
					lastX = x;
					lastY = y;
				}
				else if (event.getPointerCount() == 2 ) {
					handler.removeMessages( MSG_LONGPRESS );
		            handler.removeMessages( MSG_CLICK );
					computeMidpoint(event);
					double distance = pinchDistance(event);

					// Spreading fingers sets STATUS_ZOOM_OUT and closing them sets STATUS_ZOOM_IN.
					// Scale is multiplied by new over last distance (200 to 220 px gives 1.1),
					// then clamped to minScale..5 * minScale.
					if (distance > lastDistance) {
						status = STATUS_ZOOM_OUT;
					}else{
						status = STATUS_ZOOM_IN;
					}
					if ((status == STATUS_ZOOM_OUT && scale < 5 * minScale)
						|| (status == STATUS_ZOOM_IN && scale > minScale)) {
						scaleFactor = (float) (distance / lastDistance);

						scale *= scaleFactor;

						// control scale limit
						if (scale > 5 * minScale) {
							scale = 5 * minScale;
						} else if (scale < minScale) {
							scale = minScale;
						}
						invalidate();
						// lastDistance advances only when scale changes, so at a limit the ratio
						// is measured from where scaling stopped.
						lastDistance = distance;
					}
				}
			}
			break;

		case MotionEvent.ACTION_POINTER_UP:
			// The count still includes the finger being lifted, so 2 means one finger remains.
			if(event.getPointerCount() == 2) {
				//不允许拖动，重置lastX，防到双指意外
				lastX = -1;
				lastY = -1;
				//双指变单指了，不应该响应click
				handler.removeMessages( MSG_LONGPRESS );
	            handler.removeMessages( MSG_CLICK );
			}
			break;

		case MotionEvent.ACTION_POINTER_DOWN:
			if ( event.getPointerCount() == 2 ){
				// Gives the pinch a baseline so the first MOVE ratio is near 1.
				lastDistance = pinchDistance(event);
				handler.removeMessages( MSG_LONGPRESS );
			}
			break;

		case MotionEvent.ACTION_CANCEL:
			// Reset all members
			resetTouch();
			break;
		}

		return true;
	}

	private void enableDoubleTap(){
		doubleTapReady = true;
	}

	public static final int STATUS_INIT = 0x001;
	public static final int STATUS_ZOOM_OUT = 0x002;
	public static final int STATUS_ZOOM_IN = 0x003;
	public static final int STATUS_MOVE = 0x004;
	public static final int STATUS_NORMAL = 0x005;
	private int status = STATUS_INIT;
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		switch (status) {
		case STATUS_INIT:
			drawInit(canvas);
			break;
		case STATUS_ZOOM_IN:
		case STATUS_ZOOM_OUT:
			drawZooming(canvas);
			break;
		case STATUS_MOVE:
			drawMoving(canvas);
			break;
		case STATUS_NORMAL:
		default:
			if (imageBitmap != null) {
				canvas.drawBitmap(imageBitmap, matrix, null);
			}
			break;
		}
	}
	
	/**
	 * Scales about the pinch centre: x = offsetX * factor + centre * (1 - factor); offset -100,
	 * centre 540 and factor 1.1 give -110 - 54 = -164. The result is then clamped so no edge
	 * enters the display area, and images narrower than the area are centred.
	 */
	private void drawZooming(Canvas canvas) {
		if(imageBitmap != null){
			matrix.reset();
			matrix.postScale(scale, scale);
			float width = imageBitmap.getWidth() * scale;
			float height = imageBitmap.getHeight() * scale;
			float x = 0;
			float y = 0;

			if(touchEnabled){

				if(width < screenWidth){
					x = (screenWidth - width) / 2;
				}else{
                    x = offsetX * scaleFactor + pinchCenterX * (1 - scaleFactor);
                    if (x > displayLimit.left) {
                        x = displayLimit.left;
                    } else if (x < screenWidth - width) {
                        x = screenWidth - width;
                    }
				}
				if(scaledHeight < screenHeight){
					y = displayLimit.top + (screenWidth/2 - height/2);
				}else{
                    y = offsetY * scaleFactor + pinchCenterY * (1 - scaleFactor);
                    if (y > displayLimit.top) {
                        y = displayLimit.top;
                    } else if (y < displayLimit.bottom - height) {
                        y = displayLimit.bottom - height;
                    }
				}
			}else{
				x = (screenWidth/2 - width/2);
				y = displayLimit.top + (screenWidth/2 - height/2);
			}

			matrix.postTranslate(x, y);
			// Stored so the next drag or pinch starts from what was just drawn.
			offsetX = x;
			offsetY = y;
			scaledWidth = width;
			scaledHeight = height;
			canvas.drawBitmap(imageBitmap, matrix, null);
		}
	}

	private void drawMoving(Canvas canvas) {
		matrix.reset();
		float tempX = offsetX + deltaX;
		float tempY = offsetY + deltaY;
		matrix.postScale(scale, scale);

		matrix.postTranslate(tempX, tempY);
		offsetX = tempX;
		offsetY = tempY;
		if(imageBitmap != null){
			canvas.drawBitmap(imageBitmap, matrix, null);
		}
		
	}

	/**
	 * Uses the larger ratio so the image covers the area and is centred; a 1000 x 500 bitmap on
	 * 1080 x 1920 gives max(1.08, 3.84) = 3.84, which becomes minScale.
	 */
	private void drawInit(Canvas canvas) {
		if(imageBitmap != null){
			matrix.reset();
			int bitmapWidth = imageBitmap.getWidth();
			int bitmapHeight = imageBitmap.getHeight();
			float widthScale = screenWidth / (bitmapWidth * 1.0f);
			float heightScale = (screenHeight ) / (bitmapHeight * 1.0f);
			scale = Math.max(widthScale, heightScale);
			matrix.postScale(scale, scale);
			
			float offsetX = (screenWidth - (scale * bitmapWidth)) / 2;
			float offsetY = displayLimit.top + ((screenHeight - (scale * bitmapHeight)) / 2);
			
			matrix.postTranslate(offsetX, offsetY);
			this.offsetX = offsetX;
			this.offsetY = offsetY;
			this.minScale = scale;
			this.scaledWidth = minScale * bitmapWidth;
			this.scaledHeight = minScale * bitmapHeight;
			canvas.drawBitmap(imageBitmap, matrix, null);
		}
	}
    /**
     * @param event
     * @return 双指之间的距离
     */
	private double pinchDistance(MotionEvent event) {
		float x = Math.abs(event.getX(0) - event.getX(1));
		float y = Math.abs(event.getY(0) - event.getY(1));
		return Math.sqrt(x * x + y * y);
	}
    /**
     * @param event
     * 获得双指的中心点
     */
	private void computeMidpoint(MotionEvent event) {
		float x0 = event.getX(0);
		float y0 = event.getY(0);

		float x1 = event.getX(1);
		float y1 = event.getY(1);

		pinchCenterX = (x0 + x1) / 2;
		pinchCenterY = (y0 + y1) / 2;
}
    /**
	 * @return 屏幕显示部分的bitmap，宽度缩放为640
	 */
	public Bitmap getBitmapInRect() {// get the bitmap drawn in the screen
		// Divides the display rect by the current scale to get source pixels, clamps it to the
		// bitmap, then resizes the crop to 640 px wide at the same aspect; scale 2, offsetX -300,
		// top 0 and offsetY -100 give left 150, top 50.
		int width = imageBitmap.getWidth();
		int height = imageBitmap.getHeight();
		float scale = scaledWidth / width;
		int limit_left = (int)(-offsetX/scale);
		int limit_top = (int)((displayLimit.top - offsetY)/scale);

		int limit_width = (int)(displayLimit.width()/scale);
		int limit_height = (int)(displayLimit.height()/scale);

		limit_left = Math.max(limit_left, 0);
		limit_top = Math.max(limit_top, 0);
		// Cuts width and height so the crop stays inside the bitmap.
		limit_width = Math.min(limit_width, width - limit_left);
		limit_height = Math.min(limit_height, height - limit_top);
				Bitmap buffrim = Bitmap.createBitmap(imageBitmap, limit_left, limit_top, limit_width, limit_height);
		return BitmapUtils.getResizedBitmap(buffrim, 640, (int)(640 * limit_height * 1.0/limit_width));
	}

	
	private static final int MSG_LONGPRESS = 2;
	private static final int MSG_CLICK = 1;
	
	public void disableTouch(){
		// Acts only when a bitmap is set. It fits the longer side to the screen width, and
		// STATUS_ZOOM_IN routes onDraw to drawZooming's touch-disabled branch.
		if (imageBitmap != null) {
		touchEnabled = false;
		//长边匹配屏幕宽度
		float iw = (float)imageBitmap.getWidth();
		float ih = (float)imageBitmap.getHeight();

		if (iw>ih){
			scale = (float)Utils.getScreenWidth(context)/iw;
		}else{
			scale = (float)Utils.getScreenWidth(context)/ih;
		}
		status = STATUS_ZOOM_IN;
		invalidate();
		}
	}
	
	public void enableTouch(){
		touchEnabled = true;
		// STATUS_INIT makes the next draw refit the image and reset minScale.
		status = STATUS_INIT;
		invalidate();
	}
	
	private void resetTouch(){
		handler.removeMessages( MSG_LONGPRESS );
		handler.removeMessages( MSG_CLICK );

        doubleTapActive = false;
        suppressClick = false;
        tapPending = false;
        if ( suppressClick ) {
            suppressClick = false;
        }
	}
	
	private void toggleZoom() {
		// Toggles about the screen centre: a zoomed or moved image goes back to the initial fit,
		// otherwise scale doubles with scaleFactor 2 for drawZooming.
		pinchCenterX = Utils.getScreenWidth(context) / 2;
		pinchCenterY = Utils.getScreenHeight(context) / 2;
		if(status == STATUS_ZOOM_OUT || status == STATUS_ZOOM_IN || status == STATUS_MOVE){
			status = STATUS_INIT;
			scaleFactor = 1.0f;
	        scale = minScale;
        }else{
            status = STATUS_ZOOM_OUT;
            scaleFactor = 2;
            scale *= scaleFactor;
        }
        invalidate();
	}
	
	/**
	 * Static entry that sets doubleTapReady back to true.
	 */
	public static void enableDoubleTapOn(WelvonixZoomImageView zoom)
    {
        zoom.enableDoubleTap();
    }

}
