/*
 * Keeps the location search panel in step with the search box: every change stores the new keyword
 * in the fragment, then afterTextChanged shows or hides the add-this-address row and clears the
 * results once the keyword is empty.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import co.welvonix.welvonix.post.ShowLocationFragment;

public class LocationTextWatcher implements TextWatcher {

    final ShowLocationFragment fragment;

    public LocationTextWatcher(ShowLocationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        ShowLocationFragment.setSearchKeyword(fragment, s);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Non-blank text shows the row with a label built from the raw text (for "Park" it reads
        // as adding "Park" as an address) and hides the no-results text.
        if (s.toString().trim().length() > 0) {
            ShowLocationFragment.getAddLocationText(fragment).setVisibility(View.VISIBLE);
            ShowLocationFragment.getSearchResultNullText(fragment).setVisibility(View.GONE);

            StringBuilder desc = new StringBuilder();
            desc.append("添加\"").append(s.toString()).append("\"为地址");
            ShowLocationFragment.getAddLocationText(fragment).setText(desc.toString());
        } else {
            ShowLocationFragment.getAddLocationText(fragment).setVisibility(View.GONE);
        }

        // This check uses the stored keyword untrimmed, so "  " keeps the results, while an empty
        // box hides the scroll and removes every result view.
        if (ShowLocationFragment.getSearchKeyword(fragment).length() == 0) {
            ShowLocationFragment.getSearchScroll(fragment).setVisibility(View.GONE);
            ShowLocationFragment.getSearchListLayout(fragment).removeAllViews();
        }
    }

}
