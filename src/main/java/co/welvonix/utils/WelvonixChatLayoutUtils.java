/*
 * Tracks one touch sequence on a view to tell a long press from a drag. A down event schedules a
 * runnable 600 ms later, and movement past the touch slop or the end of the gesture marks the
 * sequence as moved. dispatchTouchEvent returns true, consuming the event, only after the
 * long-press flag has been set; the static ...Of accessors let other classes set both flags, read
 * isMoved, and reach the view, listener and main-thread handler.
 */
package co.welvonix.utils;

import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import unnamed.WelvonixChatHandler;
import unnamed.WelvonixChatRunnable;

public class WelvonixChatLayoutUtils {

	private View view;
	private ChatLongClickListener longClickListener;

	private Handler handler = new WelvonixChatHandler(this, Looper.getMainLooper());

	private boolean isLongPressed = false;
	private boolean isMoved = false;
	private Runnable longPressRunnable = new WelvonixChatRunnable(this);

	int touchSlop;

	public static ChatLongClickListener getLongClickListenerOf(
			WelvonixChatLayoutUtils utils) {
		return utils.longClickListener;
	}

	public static boolean setLongPressedOf(WelvonixChatLayoutUtils utils,
			boolean isLongPressed) {
		utils.isLongPressed = isLongPressed;
		return isLongPressed;
	}

	public static View getViewOf(WelvonixChatLayoutUtils utils) {
		return utils.view;
	}

	public static boolean setMovedOf(WelvonixChatLayoutUtils utils,
			boolean isMoved) {
		utils.isMoved = isMoved;
		return isMoved;
	}

	public static boolean isMovedOf(WelvonixChatLayoutUtils utils) {
		return utils.isMoved;
	}

	public static Handler getHandlerOf(WelvonixChatLayoutUtils utils) {
		return utils.handler;
	}

	public WelvonixChatLayoutUtils(View view) {
		this.view = view;

		// touchSlop is the platform's scaled distance a finger may drift before the motion counts
		// as a move.
		this.touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
	}

	public void setPerformLongClickListener(
			ChatLongClickListener longClickListener) {
		this.longClickListener = longClickListener;
	}

	int downX = 0;
	int downY = 0;

	public boolean dispatchTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = (int) event.getX();
			downY = (int) event.getY();

			isMoved = false;
			isLongPressed = false;
			view.postDelayed(longPressRunnable, 600);
			return false;
		case MotionEvent.ACTION_MOVE:
			// A move counts only when both axes reach the slop. For example, with a slop of 8 and
			// a down at (100,100), a move to (110,112) qualifies but a move to (110,103) does not.
			if (!(Math.abs(event.getX() - downX) < touchSlop)
					&& !(Math.abs(event.getY() - downY) < touchSlop) && !isMoved) {
				break;
			}
			return false;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_OUTSIDE:
			break;
		default:
			return false;
		}
		isMoved = true;
		if (!isLongPressed) {
			return false;
		}
		return true;
	}
}
