/*
 * Reacts only when the search box becomes empty; typing text changes nothing here.
 */
package unnamed;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import co.welvonix.welvonix.post.ChoosePetFragment;

/**
 * Emptying the pet search box leaves the search results and shows the current tab again.
 */
public class SearchTextWatcher implements TextWatcher {

    final ChoosePetFragment fragment;

    public SearchTextWatcher(ChoosePetFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // TextUtils.isEmpty is true for null and for length zero, so a box holding only spaces
        // still counts as text.
        if (TextUtils.isEmpty(s)) {
            // The flag is cleared before callUpdateTabs, so any read of searchMode during that
            // call already sees false.
            fragment.searchMode = false;
            fragment.callUpdateTabs();
        }
    }
}
