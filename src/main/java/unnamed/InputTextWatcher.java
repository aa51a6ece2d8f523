/*
 * After each edit, keeps the input in line with the screen's rules. Spaces are removed when they
 * are not allowed, and when a limit is set a counter shows how many characters remain.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import co.welvonix.welvonix.home.user.profile.InputTextActivity;

public class InputTextWatcher implements TextWatcher {

    final InputTextActivity activity;

    public InputTextWatcher(InputTextActivity activity) {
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
        if (!InputTextActivity.allowSpaceOf(activity)) {
            String input = InputTextActivity.inputEditOf(activity).getText().toString();
            String newInput = input.replaceAll(" ", "");
            // The text is written back only when it actually changed, because setText runs this
            // watcher again. The second pass finds no spaces and stops there.
            if (!input.equals(newInput)) {
                InputTextActivity.inputEditOf(activity).setText(newInput);
            }
        }
        // A limit of -1 skips the counter. Otherwise the counter shows limit minus length, so a
        // limit of 20 with 23 characters shows -3.
        if (InputTextActivity.numLimitOf(activity) != -1) {
            InputTextActivity.countTextOf(activity).setText(
                    String.valueOf(InputTextActivity.numLimitOf(activity) - InputTextActivity.inputEditOf(activity).getText().toString().length()));
        }
    }
}
