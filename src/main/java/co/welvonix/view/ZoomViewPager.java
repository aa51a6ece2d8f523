package co.welvonix.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager for pages of zoomable images. A pinch on a page can leave the pager with a pointer
 * index it no longer has; that touch is then left to the page instead of crashing.
 */
public class ZoomViewPager extends ViewPager {

	public ZoomViewPager(Context context) {
		super(context);
	}

	public ZoomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// The pager neither intercepts nor swipes on this touch, so the page keeps the whole
			// gesture.
			return false;
		}
	}
}
