/*
 * Turns the Enter key in the brand search box into a search. When the key is released, it hides
 * the soft keyboard and refilters the brand list. Other keys pass through untouched.
 */
package unnamed;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import co.welvonix.welvonix.home.user.profile.FoodBrandListActivity;

public class FoodBrandListSearchKeyListener implements View.OnKeyListener {

    final FoodBrandListActivity activity;

    public FoodBrandListSearchKeyListener(FoodBrandListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            // An Enter key-down, or a null event, is consumed without doing anything. This way one
            // press filters only once, on release, and the field never receives Enter.
            if (event == null || event.getAction() != KeyEvent.ACTION_UP) {
                return true;
            }

            // Hide soft input.
            InputMethodManager imm = (InputMethodManager) activity.mActivity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(FoodBrandListActivity.searchInputOf(activity).getWindowToken(), 0);

            // Refresh brand list
            FoodBrandListActivity.filterBrands(activity);
            return true;
        }

        // Returning false lets every other key reach the text field normally.
        return false;
    }
}
