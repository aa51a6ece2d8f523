/*
 * Lets a finger on the alphabet index of the top-level city picker scroll the city list to a
 * letter. The touch height picks a letter slot, which is clamped to the letter list, then mapped
 * to a list position. Down and move show the letter in the overlay and scroll the list; every
 * other action hides the overlay.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import co.welvonix.welvonix.home.square.SelectAllPhotoCityActivity;

public class CityIndexTouchListener implements View.OnTouchListener {
	final SelectAllPhotoCityActivity activity;

	public CityIndexTouchListener(SelectAllPhotoCityActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final float height = SelectAllPhotoCityActivity.getRightListView(activity).getChildAt(
				SelectAllPhotoCityActivity.getRightListView(activity).getFirstVisiblePosition()).getHeight();
		// The height is truncated toward zero: y = 95 over 40 px rows gives slot 2. The list of
		// letters must not be empty, or the clamp yields -1.
		int ind = (int) (event.getY() / height);
		if (ind < 0) {
			ind = 0;
		} else if (ind > SelectAllPhotoCityActivity.getIndexLetters(activity).size() - 1) {
			ind = SelectAllPhotoCityActivity.getIndexLetters(activity).size() - 1;
		}
		final Character letter = SelectAllPhotoCityActivity.getIndexLetters(activity).get(ind);
		// A letter with no entry in the position map fails when unboxed.
		final int position = SelectAllPhotoCityActivity.getLetterPositions(activity).get(letter);
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			SelectAllPhotoCityActivity.getMiddleText(activity).setVisibility(View.VISIBLE);
			SelectAllPhotoCityActivity.getMiddleText(activity).setText(String.valueOf(letter));
			SelectAllPhotoCityActivity.getCityListView(activity).setSelection(position);
			break;
		default:
			SelectAllPhotoCityActivity.getMiddleText(activity).setVisibility(View.GONE);
			break;
		}
		// The event is not consumed here.
		return false;
	}
}
