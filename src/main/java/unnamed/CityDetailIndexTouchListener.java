/*
 * Turns a touch on the alphabet index of the city-detail screen into a jump in the city list. The
 * finger's height picks a letter slot, and a lookup gives that letter's list position. While the
 * finger is down or moving, the letter shows in the middle overlay and the city list scrolls to
 * that position.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import co.welvonix.welvonix.home.square.SelectAllPhotoCityDetailActivity;

public class CityDetailIndexTouchListener implements View.OnTouchListener {
	final SelectAllPhotoCityDetailActivity activity;

	public CityDetailIndexTouchListener(SelectAllPhotoCityDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Each letter slot is taken to be as tall as one row of the index list.
		final float height = SelectAllPhotoCityDetailActivity.getRightListView(activity).getChildAt(
				SelectAllPhotoCityDetailActivity.getRightListView(activity).getFirstVisiblePosition()).getHeight();
		// The division truncates toward zero. With 40 px rows, y = 130 gives slot 3 and y = -10
		// gives 0. The clamps below keep the slot inside the letter list, so that list must hold
		// at least one letter.
		int ind = (int) (event.getY() / height);
		if (ind < 0) {
			ind = 0;
		} else if (ind > SelectAllPhotoCityDetailActivity.getIndexLetters(activity).size() - 1) {
			ind = SelectAllPhotoCityDetailActivity.getIndexLetters(activity).size() - 1;
		}
		final Character letter = SelectAllPhotoCityDetailActivity.getIndexLetters(activity).get(ind);
		// Every index letter needs an entry in this map, because unboxing a missing entry fails.
		final int position = SelectAllPhotoCityDetailActivity.getLetterPositions(activity).get(letter);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			SelectAllPhotoCityDetailActivity.getMiddleText(activity).setVisibility(View.VISIBLE);
			SelectAllPhotoCityDetailActivity.getMiddleText(activity).setText(String.valueOf(letter));
			SelectAllPhotoCityDetailActivity.getCityListView(activity).setSelection(position);
			break;
		// Up, cancel and every other action hide the overlay.
		default:
			SelectAllPhotoCityDetailActivity.getMiddleText(activity).setVisibility(View.GONE);
			break;
		}
		// Returning false leaves the event to the view's own touch handling.
		return false;
	}
}
