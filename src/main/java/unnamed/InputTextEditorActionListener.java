/*
 * Consumes Enter in the input field when the screen does not allow it. True is returned only when
 * Enter is disallowed and a key event for Enter is present; a null event lets the action through.
 */
package unnamed;

import android.view.KeyEvent;
import android.widget.TextView;

import co.welvonix.welvonix.home.user.profile.InputTextActivity;

public class InputTextEditorActionListener implements TextView.OnEditorActionListener {

    final InputTextActivity activity;

    public InputTextEditorActionListener(InputTextActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return !InputTextActivity.allowEnterOf(activity) && (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
    }
}
