/*
 * Forces the soft keyboard up whenever the watched view's focus changes. It uses the dialog window
 * and context that MaterialDialog reads from the holder. The hasFocus flag is never read, so
 * losing focus runs the same steps as gaining it.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import co.welvonix.utils.MaterialDialog;

public class DialogFocusChangeListener implements View.OnFocusChangeListener {
    final MaterialDialog.DialogHolder holder;
    public DialogFocusChangeListener(MaterialDialog.DialogHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The window's input mode asks for the keyboard to stay visible, and the toggle below then
        // shows it at once.
        MaterialDialog.getWindow(holder).setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        InputMethodManager imm = (InputMethodManager) MaterialDialog.getContext(holder).getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }
}
