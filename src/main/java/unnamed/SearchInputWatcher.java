/*
 * TextWatcher that, on every text change, switches the search bar between showing the cancel text
 * and showing the delete icon, depending on whether the search field holds any non-blank text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import co.welvonix.welvonix.home.mall.TopicDetailBaseFragment;

public class SearchInputWatcher implements TextWatcher {
    final TopicDetailBaseFragment fragment;

    public SearchInputWatcher(TopicDetailBaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
                              int count) {
        // Reads the field itself rather than s and trims it, so text made only of spaces counts as
        // empty: "  " shows cancel and hides delete, while " ab" shows delete and hides cancel.
        if (fragment.searchEdit.getText().toString().trim().length() == 0) {
            // Exactly one of the two views is visible after each change.
            fragment.cancelText.setVisibility(View.VISIBLE);
            fragment.deleteImage.setVisibility(View.GONE);
        } else {
            fragment.cancelText.setVisibility(View.GONE);
            fragment.deleteImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
