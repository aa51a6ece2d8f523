/*
 * Text watcher on the mall search field that switches which button is shown. The cancel text is
 * shown while the query is blank, and the delete icon is shown once it has text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import co.welvonix.welvonix.home.MallFragment;

public class MallSearchTextWatcher implements TextWatcher {
    final MallFragment fragment;

    public MallSearchTextWatcher(MallFragment mallFragment) {
        this.fragment = mallFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the field itself rather than s and trims it, so input of only spaces counts as
        // empty. For example "  " shows cancel, and " a" shows delete.
        if (fragment.text_search.getText().toString().trim().length() == 0) {
            fragment.text_cancel.setVisibility(View.VISIBLE);
            fragment.image_delete.setVisibility(View.GONE);

        } else {
            fragment.text_cancel.setVisibility(View.GONE);
            fragment.image_delete.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
