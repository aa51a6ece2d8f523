/*
 * Keeps the register screen's name field free of spaces by rewriting its text after every edit.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import co.welvonix.welvonix.account.UserRegisterActivity;

public class UserRegisterSpaceTrimWatcher implements TextWatcher {

    final UserRegisterActivity activity;

    public UserRegisterSpaceTrimWatcher(UserRegisterActivity activity) {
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
        // The text is read from the name field itself rather than from s.
        String origin = UserRegisterActivity.getNameEdit(activity).getText().toString();
        // Only the plain space character is removed. For example, "a b c" becomes "abc", while
        // tabs are kept.
        String newString = origin.replaceAll(" ", "");
        // Writing only when the text changed stops a loop: setText fires this watcher again, but
        // the second pass finds no spaces and writes nothing.
        if (!origin.equals(newString)) {
            UserRegisterActivity.getNameEdit(activity).setText(newString);
            // The cursor is moved to the end, which is 3 for "abc".
            UserRegisterActivity.getNameEdit(activity).setSelection(
                    UserRegisterActivity.getNameEdit(activity).getText().length());
        }
    }

}
