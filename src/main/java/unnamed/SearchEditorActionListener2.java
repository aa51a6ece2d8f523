/*
 * Runs a search when the keyboard's search action fires. It hides the soft keyboard from the
 * search field, then loads users when the search type is 0 and pets for any other type.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import co.welvonix.welvonix.SearchActivity;

public class SearchEditorActionListener2 implements TextView.OnEditorActionListener {
    final SearchActivity activity;

    public SearchEditorActionListener2(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId,
                                  KeyEvent event) {
        boolean isHandled = false;
        // Only IME_ACTION_SEARCH is claimed. For other actions false is returned, so the TextView
        // applies its default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager) activity.mActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // The search field's window token tells the input method which window's keyboard to
            // hide. Flag 0 asks for no special behaviour.
            imm.hideSoftInputFromWindow(SearchActivity.getSearchEdit(activity)
                    .getWindowToken(), 0);
            if (SearchActivity.getSearchType(activity) == 0) {
                SearchActivity.loadUsers(activity);
            } else {
                SearchActivity.loadPets(activity);
            }
            isHandled = true;
        }
        return isHandled;
    }
}
