/*
 * Refilters the brand list after every edit to the search text, so the list narrows while the user
 * types. The two callbacks that run before and during a change do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import co.welvonix.welvonix.home.user.profile.FoodBrandListActivity;

public class FoodBrandSearchTextWatcher implements TextWatcher {

    final FoodBrandListActivity activity;

    public FoodBrandSearchTextWatcher(FoodBrandListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The Editable is not passed on. Filtering is done entirely by the activity.
        FoodBrandListActivity.filterBrands(activity);
    }
}
