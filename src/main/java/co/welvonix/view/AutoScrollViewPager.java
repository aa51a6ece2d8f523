/*
 * Pages through an adapter on a repeating timer and stretches or shrinks the page-change animation
 * by a factor. The constructor swaps the pager's private scroller, found by reflection, for a
 * DurationScroller that scales each animation and remembers its length. startAutoScroll posts a
 * ScrollTask that advances one page and posts itself again. Touch handling pauses this loop while
 * a finger is down. Two flags share the state: isAutoScroll drives the loop and isStopByTouch
 * marks a pause made by touch.
 */
package co.welvonix.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager that moves to the next page every interval, with its own scroll speed for automatic
 * and for swiped page changes, and pauses while a finger is down.
 */
public class AutoScrollViewPager extends ViewPager {

	public static final long DEFAULT_INTERVAL = 1500;

	private long interval = DEFAULT_INTERVAL;
	private double autoScrollDurationFactor = 1.0;
	private double swipeScrollDurationFactor = 1.0;
	private boolean stopScrollWhenTouch = true;
	private boolean isAutoScroll = false;
	private boolean isStopByTouch = false;
	private DurationScroller scroller;
	/**
	 * One instance is kept so that removeCallbacks can cancel exactly the task that was posted.
	 */
	private ScrollTask scrollTask = new ScrollTask(this);

	public AutoScrollViewPager(Context context) {
		this(context, null);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setViewPagerScroller();
	}

	// 替换ViewPager的Scroller，以便控制翻页动画的时长
	private void setViewPagerScroller() {
		try {
			Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
			scrollerField.setAccessible(true);
			Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
			interpolatorField.setAccessible(true);
			// The interpolator is read from a static field, hence get(null). If any step throws,
			// scroller stays null, animations keep their stock duration and getAnimDuration
			// returns 0.
			scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
			scrollerField.set(this, scroller);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void startAutoScroll() {
		isAutoScroll = true;
		// The delay adds the last animation length, so the interval counts from the end of the
		// slide. With 1500 and a 600 ms animation, the next move comes after 2100 ms.
		sendScrollMessage(interval + getAnimDuration());
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		removeCallbacks(scrollTask);
	}

	private void sendScrollMessage(long delayTimeInMills) {
		// Removing first keeps at most one pending task, so repeated starts don't stack up.
		removeCallbacks(scrollTask);
		postDelayed(scrollTask, delayTimeInMills);
	}

	private void scrollOnce() {
		if (getAdapter() == null || getAdapter().getCount() <= 1) {
			return;
		}
		int nextItem = getCurrentItem() + 1;
		if (nextItem >= getAdapter().getCount()) {
			// The last page wraps to the first without animation.
			setCurrentItem(0, false);
		} else if (scroller == null) {
			setCurrentItem(nextItem, true);
		} else {
			// The automatic factor is set only around this call and then restored, so later swipes
			// use the swipe factor.
			scroller.setScrollDurationFactor(autoScrollDurationFactor);
			setCurrentItem(nextItem, true);
			scroller.setScrollDurationFactor(swipeScrollDurationFactor);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (stopScrollWhenTouch) {
			int action = ev.getActionMasked();
			// The flag records that this touch caused the pause, so a finger lift resumes
			// scrolling only in that case.
			if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
				isStopByTouch = true;
				stopAutoScroll();
			} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
				isStopByTouch = false;
				startAutoScroll();
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onDetachedFromWindow() {
		// Only the pending task is removed. isAutoScroll stays as it was.
		removeCallbacks(scrollTask);
		super.onDetachedFromWindow();
	}

	/**
	 * 最近一次翻页动画的时长（毫秒）
	 */
	public int getAnimDuration() {
		return scroller == null ? 0 : scroller.getLastDuration();
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public void setAutoScrollDurationFactor(double autoScrollDurationFactor) {
		this.autoScrollDurationFactor = autoScrollDurationFactor;
	}

	public void setSwipeScrollDurationFactor(double swipeScrollDurationFactor) {
		this.swipeScrollDurationFactor = swipeScrollDurationFactor;
		if (scroller != null) {
			scroller.setScrollDurationFactor(swipeScrollDurationFactor);
		}
	}

	public void setStopScrollWhenTouch(boolean stopScrollWhenTouch) {
		this.stopScrollWhenTouch = stopScrollWhenTouch;
	}

	public boolean isAutoScroll() {
		return isAutoScroll;
	}

	public boolean isStopByTouch() {
		return isStopByTouch;
	}

	static class ScrollTask implements Runnable {
		private final AutoScrollViewPager pager;

		ScrollTask(AutoScrollViewPager pager) {
			this.pager = pager;
		}

		@Override
		public void run() {
			// Checking the flag lets stopAutoScroll end the loop even if a task is already
			// running.
			if (pager.isAutoScroll) {
				pager.scrollOnce();
				pager.sendScrollMessage(pager.interval + pager.getAnimDuration());
			}
		}
	}

	static class DurationScroller extends Scroller {
		private double scrollDurationFactor = 1.0;
		private int lastDuration = 0;

		DurationScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		void setScrollDurationFactor(double scrollDurationFactor) {
			this.scrollDurationFactor = scrollDurationFactor;
		}

		int getLastDuration() {
			return lastDuration;
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy, int duration) {
			// For example, a 400 ms request with factor 2.0 runs for 800 ms. The cast truncates
			// fractions.
			lastDuration = (int) (duration * scrollDurationFactor);
			super.startScroll(startX, startY, dx, dy, lastDuration);
		}
	}
}
