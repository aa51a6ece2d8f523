/*
 * Turns touches on a letter index strip into jumps in the species list: the touch height picks a
 * letter, and while the finger is down or moving that letter's list position is selected and the
 * letter is shown in the middle text view.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import co.welvonix.welvonix.home.user.profile.SelectSpeciesDetailActivity;

public class SpeciesIndexTouchListener implements View.OnTouchListener {

    final SelectSpeciesDetailActivity activity;

    public SpeciesIndexTouchListener(SelectSpeciesDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        View firstIndex = SelectSpeciesDetailActivity.getIndexList(activity)
            .getChildAt(SelectSpeciesDetailActivity.getIndexList(activity).getFirstVisiblePosition());
        // Every index row is treated as being this tall.
        float itemHeight = firstIndex.getHeight();

        // Example: rows 40 px tall and a touch at y=130 give 130/40=3.25, cut to row 3.
        int position = (int) (event.getY() / itemHeight);
        // Clamped so drags above or below the strip land on the first or last letter.
        if (position < 0) {
            position = 0;
        } else if (position > SelectSpeciesDetailActivity.getIndexLetters(activity).size() - 1) {
            position = SelectSpeciesDetailActivity.getIndexLetters(activity).size() - 1;
        }

        Character letter = SelectSpeciesDetailActivity.getIndexLetters(activity).get(position);
        // The letter must have an entry in the positions map, because the result is unboxed to
        // int.
        int letterIndex = SelectSpeciesDetailActivity.getLetterPositions(activity).get(letter);

        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                SelectSpeciesDetailActivity.getMiddleText(activity).setVisibility(View.VISIBLE);
                SelectSpeciesDetailActivity.getMiddleText(activity).setText(String.valueOf(letter));
                SelectSpeciesDetailActivity.getLeftList(activity).setSelection(letterIndex);
                break;
            case MotionEvent.ACTION_MOVE:
                SelectSpeciesDetailActivity.getMiddleText(activity).setVisibility(View.VISIBLE);
                SelectSpeciesDetailActivity.getMiddleText(activity).setText(String.valueOf(letter));
                SelectSpeciesDetailActivity.getLeftList(activity).setSelection(letterIndex);
                break;
            // Up, cancel and every other action hide the middle letter.
            default:
                SelectSpeciesDetailActivity.getMiddleText(activity).setVisibility(View.GONE);
        }

        // False leaves the touch unconsumed.
        return false;
    }

}
